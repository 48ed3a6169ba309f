/*
 * Collects one line of text and passes it, trimmed, to OnInputConfirmListener. Callers create the
 * dialog with newInstance, attach a listener with the chainable setter and open it with showIn.
 * The positive button confirms and dismisses, while the negative one only dismisses.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.mituan.R;

public class EditInputDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvNegative)
    AppCompatTextView tvNegative;
    @BindView(R.id.tvPositive)
    AppCompatTextView tvPositive;

    private OnInputConfirmListener listener;

    /**
     * Starts with an empty arguments bundle.
     */
    public static EditInputDialog newInstance() {
        Bundle args = new Bundle();
        EditInputDialog fragment = new EditInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // 获取dialog对应的Window
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Three quarters of the screen width; for example, a 720 px wide screen gives 540.
        windowParams.width = (int) (ScreenAdapter.getScreenWidth(getContext()) * 0.75);
        window.setAttributes(windowParams);
    }


    @Override
    public void initialize() {
        tvTitle.setText("编辑");
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
    }
    public void showIn(AppCompatActivity activity) {
        // Shown through the activity's support fragment manager with an empty tag.
        show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_input;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                dismiss();
                break;
            case R.id.tvPositive:
                // Whitespace-only input trims to empty, so the dialog stays open and the listener
                // is not called.
                String content = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) return;
                // Requires a listener set through setOnInputConfirmListener.
                listener.onInputConfirmed(content);
                dismiss();
                break;
        }
    }


    /**
     * Returns this so the call can be chained after newInstance.
     */
    public EditInputDialog setOnInputConfirmListener(OnInputConfirmListener l) {
        this.listener = l;
        return this;
    }

    public interface OnInputConfirmListener {
        void onInputConfirmed(String content);
    }
}
