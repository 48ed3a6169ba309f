/*
 * Lets the user pick member or admin permission for a MemberBean and returns the chosen code
 * through OnAuthSelectedListener. initialize seeds auth from the member, and the radio group
 * listener overwrites it with 1 or 2 as the user picks. The positive button hands auth to the
 * listener and dismisses; the negative button only dismisses.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.MemberBean;

public class EditAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.rbtnMember)
    AppCompatRadioButton rbtnMember;
    @BindView(R.id.rbtnAdmin)
    AppCompatRadioButton rbtnAdmin;
    @BindView(R.id.rgAuth)
    RadioGroup rgAuth;
    @BindView(R.id.tvNegative)
    AppCompatTextView tvNegative;
    @BindView(R.id.tvPositive)
    AppCompatTextView tvPositive;

    private OnAuthSelectedListener listener;

    private MemberBean member;
    /**
     * Permission code being edited; it starts as the member's own value, so confirming without a
     * change returns that value unchanged.
     */
    private int auth;

    @Override
    protected void initContentView() {
        super.initContentView();
        // getDialog() must already exist here. The width becomes three quarters of the screen
        // width, so a 1080 px screen gives 810.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = (int) (ScreenAdapter.getScreenWidth(getContext()) * 0.75);
        window.setAttributes(windowParams);
    }

    @Override
    public void initialize() {
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
        tvTitle.setText("权限");
        // member must be set before initialize. Auth 1 pre-checks member and 2 pre-checks admin.
        // Any other value leaves both unchecked.
        auth = member.getAuth();
        switch (auth) {
            case 1:
                rbtnMember.setChecked(true);
                break;
            case 2:
                rbtnAdmin.setChecked(true);
                break;
        }
        // Attached after the pre-check, so seeding the radio buttons does not overwrite auth.
        rgAuth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtnMember:
                        auth = 1;
                        break;
                    case R.id.rbtnAdmin:
                        auth = 2;
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_auth;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                dismiss();
                break;
            case R.id.tvPositive:
                // listener must be non-null when the positive button is clicked.
                listener.onAuthSelected(auth);
                dismiss();
                break;
        }
    }

    public interface OnAuthSelectedListener {
        void onAuthSelected(int auth);
    }
}
