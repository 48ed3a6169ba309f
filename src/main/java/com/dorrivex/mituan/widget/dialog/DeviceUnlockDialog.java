/*
 * Shows an unlock prompt with a title, content text and an optional custom background for the
 * unlock button. It forwards unlock, close and cancel clicks to OnUnlockDialogListener. initialize
 * fills the views from the fields and registers this object as the click handler for all three
 * controls.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.mituan.R;

public class DeviceUnlockDialog extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_unlock)
    Button btnUnlock;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_cancal)
    Button btnCancal;

    private OnUnlockDialogListener listener;
    private String title, content;
    private int buttonBackgroundRes;

    @Override
    public void initialize() {
        btnUnlock.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancal.setOnClickListener(this);
        tvTitle.setText(title);
        tvContent.setText(content);
        // Zero means no custom background, so the background from the layout stays.
        if (buttonBackgroundRes!=0)btnUnlock.setBackgroundResource(buttonBackgroundRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_unlock;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including close and cancel.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.btn_unlock:
                listener.onUnlockClick();
                break;
            case R.id.iv_close:
                listener.onCloseClick();
                break;
            case R.id.btn_cancal:
                listener.onCancelClick();
                break;
        }
    }

    /**
     * Host callback, with one method for each of the three clickable controls.
     */
    public interface OnUnlockDialogListener {
        void onUnlockClick();

        void onCloseClick();

        void onCancelClick();
    }



}
