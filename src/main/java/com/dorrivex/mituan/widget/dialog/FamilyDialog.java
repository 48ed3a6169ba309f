/*
 * Shows a family's settings as a dialog: an editable family name, a confirm button and a leave
 * button, all filled from familyBean. A text watcher tracks edits in editedName. On confirm the
 * name is checked and, if it changed and passes, a FamilyEvent is posted on the default EventBus.
 * Leaving either posts its event at once or first asks through a PromptDialog, depending on the
 * bean's auth value. Every click path in onClick that does not return early ends in dismiss().
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.event.FamilyEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

public class FamilyDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_famliyname)
    XEditText et_famliyname;

    /**
     * Must be non-null before initialize and onClick run, as both read it without a check.
     */
    private FamilyBean familyBean;
    /**
     * Holds the last text seen by the name field's watcher; it starts as the bean's name because
     * the watcher is added before setText fills the field.
     */
    private String editedName;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_family_setting;
    }

    @Override
    public void initialize() {
        SpannableString spanString = new SpannableString("购买VIP可以免费全部故事！");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffea04")), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StringBuffer buffer;
        if (familyBean.getVip_end_time() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            buffer = new StringBuffer("VIP有效期至");
            String d = simpleDateFormat.format(Long.valueOf(familyBean.getVip_end_time() + "000"));
            buffer.append(d);
        }

        try {
            // The cursor stays hidden until the field is tapped (see onNameClick), and any
            // exception from these two calls is ignored.
            et_famliyname.setCursorVisible(false);
            et_famliyname.setSelection(et_famliyname.getText().toString().length());
        } catch (Exception e) {
        }
        et_famliyname.setOnClickListener(this::onNameClick);
        et_famliyname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editedName = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Runs after addTextChangedListener so that onTextChanged fires and seeds editedName; with
        // the order swapped, editedName would stay null until the user types.
        et_famliyname.setText(familyBean.getFamily_name());
    }

    private void onNameClick(View view) {
        et_famliyname.setCursorVisible(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void initContentView() {
        if (!isAdded()) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // The window is five sixths of the screen width, for example 900 px on a 1080 px screen.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 5 / 6;
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @OnClick({R.id.btn_delete_child, R.id.iv_close, R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                break;
            case R.id.tv_confirm:
                // An unchanged name skips validation and just dismisses.
                if (familyBean.getFamily_name().equals(editedName)) {
                    break;
                }
                // Each failed check returns before dismiss(), so the dialog stays open for
                // correction.
                if (familyBean.getAuth() == 1) {
                    ToastUtils.showToast("只有家庭创建者和管理员才能更改家庭名称");
                    return;
                }
                // Names over 7 characters are rejected: "abcdefgh" (8) shows a toast, while
                // "abcdefg" (7) passes.
                if (!TextUtils.isEmpty(editedName) && editedName.length() > 7) {
                    ToastUtils.showToast("家庭名称过长");
                    return;
                }
                if (TextUtils.isEmpty(editedName)) {
                    ToastUtils.showToast("家庭名称不能为空");
                    return;
                }
                EventBus.getDefault().post(new FamilyEvent(100002, familyBean.getId(), editedName));
                break;
            case R.id.iv_close:
                break;
            case R.id.btn_delete_child:
                SpannableString spanString = new SpannableString("你是" + familyBean.getFamily_name() + "家庭创建者，离开后将解散家庭，确定要离开吗？");
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffea04")), 2, familyBean.getFamily_name().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // With auth 0 the user must confirm in a PromptDialog, and the event is posted
                // only on its positive button; any other auth posts it at once. This dialog is
                // dismissed right after the prompt is shown.
                if (familyBean.getAuth() == 0) {
                    new PromptDialog(getContext()).setTitle("提示").setContent("你是'" + familyBean.getFamily_name() + "'家庭创建者，离开后将解散家庭，确定要离开吗？")
                            .setNegativeButton("取消").setPositiveButton("确定").setOnButtonClickListener(new PromptDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(PromptDialog dialog, boolean ok) {
                            if (ok) {
                                EventBus.getDefault().post(new FamilyEvent(120, familyBean.getId(), familyBean.getFamily_name()));
                            }
                        }
                    }).show();
                } else {
                    EventBus.getDefault().post(new FamilyEvent(120, familyBean.getId(), familyBean.getFamily_name()));
                }
                break;
        }
        dismiss();
    }
}
