package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

/**
 * Yes/no prompt that reports the choice through ResultCallback and then dismisses itself.
 */
public class InviteDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_cancal)
    TextView tvCancal;
    @BindView(R.id.tv_affirm)
    TextView tvAffirm;

    private static final String KEY_MESSAGE = "message";

    private String message;
    private ResultCallback callback;

    public static InviteDialog newInstance() {
        Bundle args = new Bundle();
        InviteDialog fragment = new InviteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    public void initialize() {
        tvCancal.setOnClickListener(this);
        tvAffirm.setOnClickListener(this);

        // The message is read only here and is also kept in the arguments so it survives
        // recreation. setMessage must run before the view is built.
        if (message == null && getArguments() != null) {
            message = getArguments().getString(KEY_MESSAGE);
        }
        tvMessage.setText(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancal:
                // Both buttons call the callback if one is set; it is not kept across recreation,
                // so setCallback must be called before the dialog is shown.
                if (callback != null) {
                    callback.onResult(false);
                }
                dismiss();
                break;
            case R.id.tv_affirm:
                if (callback != null) {
                    callback.onResult(true);
                }
                dismiss();
                break;
        }
    }

    /**
     * Chainable setters that return this, for configuring the dialog before showing it.
     */
    public InviteDialog setMessage(String message) {
        this.message = message;
        if (getArguments() != null) {
            getArguments().putString(KEY_MESSAGE, message);
        }
        return this;
    }

    public InviteDialog setCallback(final ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
