/*
 * Shows a centered two-button dialog at seven eighths of the screen width. It serves as a plain
 * message, a firmware update offer or an up-to-date notice. Each show method calls show() first,
 * which runs onCreate on the first show so the view fields are found, and only then stores the
 * listener and sets the texts. Either button calls the stored listener, if there is one, and then
 * dismisses the dialog.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.FirmwareInfo;

public class FirmwareDialog extends Dialog {


    /**
     * Set by the show methods; while it is null the buttons only dismiss.
     */
    ActionListener listener;
    private Context context;
    private TextView tipsView;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerLine;

    public FirmwareDialog(Context context) {
        super(context, R.style.style_select);
        this.context = context;
    }

    public static FirmwareDialog newInstance(Activity activity) {
        return new FirmwareDialog(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math rounds down: a 1080-pixel-wide screen gives 1080 * 7 / 8 = 945 pixels.
        lp.width = DensityUtils.getScreenWidth(context) * 7 / 8;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dividerLine = findViewById(R.id.line);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public FirmwareDialog showMessage(String title, String msg, ActionListener listener) {
        super.show();
        this.listener = listener;
        titleView.setText(title);
        contentView.setText(msg);
        return this;
    }

    /**
     * Makes the tips line and the divider visible, and they stay visible for later shows of this
     * instance. info and both its running and latest parts are dereferenced, so none of them may
     * be null.
     */
    public FirmwareDialog showFirmwareInfo(FirmwareInfo info, ActionListener listener) {
        super.show();
        this.listener = listener;
        tipsView.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        titleView.setText("固件更新");
        // Two lines: the running firmware version, then the latest available version; the latest
        // description goes in the body below.
        tipsView.setText("当前版本：" + info.getRunning().getFirmversion() + "\n最新版本：" + info.getLatest().getVersion());
        contentView.setText(info.getLatest().getDesc());
        return this;
    }

    /**
     * Hides the cancel button and leaves only confirm; the other show methods do not undo the
     * hide.
     */
    public FirmwareDialog showUpToDate(String version) {
        super.show();
        this.listener = listener;
        titleView.setText("固件更新");
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText("当前版本：" + version);
        contentView.setText("当前版本已经是最新版本");
        cancelView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Before the first show the button views are not found yet, so the text is dropped; call this
     * after a show method.
     */
    public FirmwareDialog setCancelText(String s) {
        if (cancelView != null) cancelView.setText(s);
        return this;
    }

    public FirmwareDialog setConfirmText(String s) {
        if (confirmView != null) confirmView.setText(s);
        return this;
    }

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }
}
