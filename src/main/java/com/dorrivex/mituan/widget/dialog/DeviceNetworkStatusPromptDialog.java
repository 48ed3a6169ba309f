/*
 * Shows a network-status prompt with a hint image and an optional row holding a wait button and a
 * change button. initialize applies showButtons, showChange, changeEnabled and hintImageRes to the
 * bound views, so only the values present when it runs take effect. Tapping wait disables it
 * during a 30-second countdown shown on the button itself. Tapping change reports true to
 * StatusListener and closes the dialog. Countdown subscriptions collect in a CompositeDisposable
 * that is cleared in onDetach.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * description: 设备网络状态提示对话框 <p>
 */
public class DeviceNetworkStatusPromptDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.Cl_button)
    ConstraintLayout ClButton;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_wait)
    TextView btnWait;
    @BindView(R.id.btn_change)
    TextView btnChange;
    @BindView(R.id.iv_hint)
    ImageView ivHint;

    private boolean showButtons = false;
    private boolean showChange = false;
    private boolean changeEnabled = false;
    private StatusListener listener;
    private int hintImageRes;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_status_prompt;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
        btnWait.setOnClickListener(this);
        btnChange.setOnClickListener(this);

        // The whole row is GONE unless showButtons is true; inside the row, the layout's own
        // visibility and enabled state stay in place unless the flags below change them.
        ClButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        if (showButtons) {
            if (showChange) {
                // Reached only with showChange true, so wait is hidden and change is shown; with
                // showChange false both buttons keep their layout visibility.
                btnWait.setVisibility(showChange ? View.GONE : View.VISIBLE);
                btnChange.setVisibility(showChange ? View.VISIBLE : View.GONE);
            }

            if (changeEnabled) {
                // changeEnabled can only switch the button on; when it is false, the layout's
                // background and enabled state are kept.
                btnChange.setBackgroundResource(R.drawable.change_network_enabled);
                btnChange.setEnabled(changeEnabled);
            }
        }

        // Zero means no image was chosen, so the layout's default image stays.
        if (hintImageRes != 0) {
            ivHint.setImageResource(hintImageRes);
        }
    }

    private void startWaitCountdown() {
        // Disabling the button first stops repeated taps from stacking several countdowns.
        btnWait.setEnabled(false);
        btnWait.setBackgroundResource(R.drawable.device_wait_background);
        // Emits 0 through 30, one per second starting now, so the label shows 30 down to 0 before
        // completion restores the button.
        Disposable countdown = io.reactivex.Flowable.intervalRange(0, 31, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Long>) (aLong -> btnWait.setText(String.valueOf(30 - aLong))))
                .doOnComplete(() -> {
                    // Clears the number and restores the tappable look, so a later tap starts a
                    // fresh countdown.
                    btnWait.setText("");
                    btnWait.setEnabled(true);
                    btnWait.setBackgroundResource(R.drawable.selector_device_wait);
                }).subscribe();

        disposables.add(countdown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_wait:
                startWaitCountdown();
                break;
            case R.id.btn_change:
                listener.onResult(true);
                dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes any running countdown so it cannot touch the button after the fragment is
        // detached.
        disposables.clear();
    }

    public interface StatusListener {
        void onResult(boolean isConfirm);
    }
}
