/*
 * Shows a centred prompt with a title, a message and confirm or cancel buttons, whose text and
 * visible parts depend on which show method is called. Each show method first calls Dialog.show(),
 * which runs onCreate on the first showing; onCreate sets the layout, sizes the window and looks
 * up the views, so the text and visibility changes that follow have views to act on. The listener
 * passed to a show method goes into one shared field, and both button clicks read it before
 * dismissing.
 */
package com.dorrivex.mituan.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;

public class TipsDialog extends Dialog {

    private Context context;
    private Handler handler;

    private TextView tipsText;
    private TextView contentText;
    private TextView confirmButton, cancelButton;
    private LinearLayout buttonLayout;
    /**
     * Replaced by every show method and may be null; a click with no listener only dismisses.
     */
    private ButtonListener listener;

    public TipsDialog(Context context) {
        super(context, R.style.style_select);

        this.context = context;
        handler = new Handler();
    }

    public static TipsDialog create(Activity activity) {
        TipsDialog dialog = new TipsDialog(activity);

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is 7/8 of the screen width, so a 1080 px screen gives 945 px; the height
        // follows the content.
        layoutParams.width = DensityUtils.getScreenWidth(context) * 7 / 8;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tipsText = findViewById(R.id.tv_tips);
        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        buttonLayout = findViewById(R.id.ll_bt);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call back first and then dismiss, so a click always closes the
                // dialog whether or not a listener is set.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }


    public TipsDialog showTwoLines(String tips, String content, ButtonListener listener) {
        // Must come before the setText calls, because the view fields are filled in onCreate,
        // which the first show triggers; setting text before it would hit null fields.
        super.show();
        tipsText.setText(tips);
        contentText.setText(content);
        this.listener = listener;
        return this;
    }


    public TipsDialog showContentOnly(String content, ButtonListener listener) {
        super.show();
        // Visibility, gravity, colour and button text changed by these methods are never reset, so
        // they carry over to later show calls on the same instance.
        tipsText.setVisibility(View.GONE);
        contentText.setText(content);
        cancelButton.setVisibility(View.VISIBLE);
        this.listener = listener;
        return this;
    }

    public TipsDialog showWithCancel(String tips, String content, ButtonListener listener) {
        super.show();
        tipsText.setText(tips);
        contentText.setText(content);
        this.listener = listener;
        cancelButton.setVisibility(View.VISIBLE);

        return this;
    }

    public TipsDialog showLeftAligned(String tips, String content, ButtonListener listener) {
        super.show();
        buttonLayout.setVisibility(View.VISIBLE);
        // An empty or null title or message hides its view instead of leaving a blank line.
        tipsText.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tipsText.setText(tips);
        tipsText.setGravity(Gravity.LEFT);
        contentText.setText(content);
        this.listener = listener;

        return this;
    }

    public TipsDialog showRetry(String tips, CharSequence content, ButtonListener listener) {
        super.show();
        buttonLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        tipsText.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tipsText.setText(tips);
        tipsText.setTextColor(0xff9b5656);
        contentText.setText(content);
        contentText.setGravity(Gravity.LEFT);
        // Only this method changes the confirm label; the retry answer still arrives through
        // onConfirm.
        confirmButton.setText("重试");
        this.listener = listener;

        return this;
    }

    /**
     * 确定取消回调接口
     */
    public interface ButtonListener {

        public void onConfirm();

        public void onCancel();
    }

}
