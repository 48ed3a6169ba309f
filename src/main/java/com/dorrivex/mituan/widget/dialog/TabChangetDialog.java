/*
 * Plays a short transition popup that shows one of two text sets, chosen by the switchToPhone flag
 * given to showDialog. It spins the progress bar and, after 700 ms, runs the caller's Runnable and
 * grows the background. It then fades in the success text, fades out the whole content and
 * dismisses itself. Each step starts from the end action of the step before. onDismiss stops the
 * view animations and cancels the pending delay.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.widget.TabChangeProgressBar;
import com.dorrivex.mituan.R;

public class TabChangetDialog extends BaseDialogFragment {

    @BindView(R.id.pb_tab_change)
    TabChangeProgressBar pb_tab_change;
    @BindView(R.id.tv_connect_success)
    TextView tv_connect_success;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_connect_tip)
    TextView tv_connect_tip;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    private String message;
    private Runnable onFinish;
    private boolean switchToPhone;
    /**
     * Holds the pending 700 ms step so onDismiss can cancel it.
     */
    private DelayTask delayTask;


    public static TabChangetDialog newInstance() {

        Bundle args = new Bundle();

        TabChangetDialog fragment = new TabChangetDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize() {
        // switchToPhone must already be set by showDialog, because the texts are chosen here.
        if (switchToPhone){//切换至手机
            tv_connect_tip.setText("切换至\n手机...");
            tv_connect_tip.setGravity(Gravity.LEFT);
            tv_connect_success.setText("切换成功");
        }else{//连接互动笔
            tv_connect_tip.setText("连接\n互动笔");
            tv_connect_tip.setGravity(Gravity.CENTER);
            tv_connect_tip.setLineSpacing(5,1f);
            tv_connect_success.setText("连接成功");
        }

        // Zero-duration animations set the start point: success text invisible and background at
        // scale 0, so the later steps grow and fade from nothing.
        tv_connect_success.animate().alpha(0).setDuration(0);
        view_bg.setBackground(DrawableUtils.createRoundRect(getResources().getColor(R.color.baseLightColor), DensityUtils.dp2px(getContext(), 140), DensityUtils.dp2px(getContext(), 70)));
        view_bg.animate().scaleX(0).scaleY(0).setDuration(0);
        //执行一次旋转
        pb_tab_change.animate().rotation(720).setDuration(800).withEndAction(() -> {
        });
        //等待700毫秒后执行放大
        delayTask = new DelayTask(700, () -> onDelayElapsed()).start(1);
    }


    /**
     * 延迟时间已过，执行放大
     */
    private void onDelayElapsed() {
        // The caller's Runnable runs when the expansion starts, not when the popup closes.
        if (onFinish != null) {
            onFinish.run();
        }

        // Views can already be null when a late step fires, so each step checks its view before
        // animating.
        if (view_bg != null){
            view_bg.animate().scaleX(0.9f).scaleY(0.9f).setDuration(350).withEndAction(() -> {
                fadeInSuccessText();
            });
        }
    }

    /**
     * 渐现 显示连接成功信息
     */
    private void fadeInSuccessText() {
        if(tv_connect_success != null){
            tv_connect_success.animate().alpha(1f).setDuration(200).withEndAction(() -> {
                fadeOutContent();
            });
        }

    }

    /**
     * 渐隐 关闭弹窗
     */
    private void fadeOutContent() {
        if(rl_content != null){
            rl_content.animate().alpha(0).setDuration(100).setStartDelay(300).withEndAction(() -> {
                dismissIfVisible();
            });
        }
    }

    /**
     * 弹窗仍在显示时关闭弹窗
     */
    private void dismissIfVisible() {
        // Dismisses only when a fragment manager exists, isStateSaved() is false and the dialog is still
        // showing. Exceptions from dismiss are ignored.
        if (getFragmentManager() != null && !getFragmentManager().isStateSaved() && getDialog() != null && getDialog().isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initContentView() {
        if (!isAdded()){
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // Wraps the content and removes the dim behind the popup.
        getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Assigning flags replaces every window flag with FLAG_NOT_FOCUSABLE, so the popup does
        // not take focus.
        getDialog().getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (tv_tips != null) {
            tv_tips.clearAnimation();
        }
        if (view_bg != null) {

            view_bg.clearAnimation();
        }
        if (pb_tab_change != null) {

            pb_tab_change.clearAnimation();
        }
        if (rl_content != null) {
            rl_content.clearAnimation();
        }
        // Cancels the pending delay so that dismissing early does not leave it waiting to run
        // onDelayElapsed.
        if (delayTask != null) {
            delayTask.cancel();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click dismisses the popup after the base handling.
        dismiss();
    }

    /**
     * The flag and callback must be stored before show, since initialize and onDelayElapsed read
     * them.
     */
    public void showDialog(boolean switchToPhone,Runnable runnable, String msg, FragmentManager fragmentManager) {
            this.onFinish = runnable;
            this.switchToPhone = switchToPhone;
            this.message = msg;
            super.show(fragmentManager);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_tab_change;
    }
}
