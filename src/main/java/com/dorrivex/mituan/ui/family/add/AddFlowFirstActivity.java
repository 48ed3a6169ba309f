/*
 * First step of a two-screen flow: the user picks a relation by tapping one of six radio buttons,
 * each mapped to a fixed label, or by typing one into etRelation. The field and the buttons are
 * kept exclusive: a tap empties the field and checks only that button, while typing any text
 * unchecks them all. The positive button prefers trimmed typed text over a tapped label, and with
 * a non-empty result launches AddFlowSecondActivity and finishes this screen. The optional
 * create_type extra is passed on unchanged, and a value of 1 hides the back button.
 */
package com.dorrivex.mituan.ui.family.add;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;

public class AddFlowFirstActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.iv_dad)
    RadioButton ivDad;
    @BindView(R.id.iv_mom)
    RadioButton ivMom;
    @BindView(R.id.iv_yeye)
    RadioButton ivYeye;
    @BindView(R.id.iv_waipo)
    RadioButton ivWaipo;
    @BindView(R.id.iv_nainai)
    RadioButton ivNainai;
    @BindView(R.id.iv_waigong)
    RadioButton ivWaigong;
    @BindView(R.id.et_relation)
    EditText etRelation;
    @BindView(R.id.btn_positive)
    TextView btnPositive;

    /**
     * Current relation label; null until a button is tapped, text is entered or the field gains
     * focus, and checked for emptiness before moving on.
     */
    private String relation;

    /**
     * Opens the screen with request code 1 and no create_type, which then reads as -1; context
     * must be a BaseActivity or the cast throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddFlowFirstActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, 1);
    }

    /**
     * Same as launch, but forwards type as create_type, which this screen and the next one read
     * back.
     */
    public static void launchWithType(Context context, int type) {
        Intent intent = new Intent(context, AddFlowFirstActivity.class);
        intent.putExtra("create_type", type);
        ((BaseActivity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_flow_first;
    }

    @Override
    protected void initialize() {
        // Only create_type 1 suppresses the back button; an absent extra defaults to -1 and keeps
        // it.
        if (getIntent().getIntExtra("create_type", -1) != 1)
            initBackButton();

        ivDad.setOnClickListener(this);
        ivMom.setOnClickListener(this);
        ivYeye.setOnClickListener(this);
        ivWaigong.setOnClickListener(this);
        ivWaipo.setOnClickListener(this);
        ivNainai.setOnClickListener(this);
        // This registration is replaced by the anonymous listener set below, so positive-button
        // taps never reach onClick(View).
        btnPositive.setOnClickListener(this);


        // Each background is a selector built from a chosen and a normal image; ivYeye and
        // ivWaigong share one image pair, ivWaipo and ivNainai another.
        ivDad.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_dad_chosen, R.drawable.img_dad_normal));
        ivMom.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_mom_chosen, R.drawable.img_mom_normal));
        ivYeye.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gp_chosen, R.drawable.img_gp_normal));
        ivWaigong.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gp_chosen, R.drawable.img_gp_normal));
        ivWaipo.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gm_chosen, R.drawable.img_gm_normal));
        ivNainai.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gm_chosen, R.drawable.img_gm_normal));


        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty typed text wins over a tapped label, while empty text leaves the
                // previous relation in place; for example typing "  aunt " sends "aunt".
                String relationExtra = etRelation.getText().toString().trim();
                if (!TextUtils.isEmpty(relationExtra)) {
                    relation = relationExtra;
                }
                // Reached with no tap and no text, or after focusing the empty field set relation
                // to ""; shows a toast and stays on this screen.
                if (TextUtils.isEmpty(relation)) {
                    ToastUtils.show("请选择关系!");
                    return;
                }
                openNextStep();
            }
        });


        etRelation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Empty text is ignored so that onClick's setText("") does not uncheck the button it
            // is about to check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置EditText的Text文本时，重置RadioButton的选中状态
                if (s != null && s.length() > 0)
                    updateCheckedRadio(-1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRelation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whenever the field gains focus its text becomes the relation, so focusing it
                // right after a tap, when it is empty, sets relation to "".
                if (hasFocus)
                    relation = etRelation.getText().toString();
            }
        });

        etRelation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action so no default editor handling runs after
                // it.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //点击软键盘的完成键时,关闭键盘和清除etRelation的焦点
                    AppUtils.hideSoftInput(etRelation);
                    etRelation.clearFocus();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Passes memberId -1, type "family" and the relation as the title, then finishes so going back
     * from the next screen does not return here.
     */
    public void openNextStep() {
        AddFlowSecondActivity.launch(getActivity(), -1, "family", relation, getIntent().getIntExtra("create_type", -1));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Runs for the six relation buttons: the field is emptied and unfocused first, and because
        // the text watcher ignores empty text this does not clear the check set below.
        AppUtils.hideSoftInput(etRelation);
        etRelation.setText("");
        etRelation.clearFocus();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_dad:
                relation = "爸爸";
                break;
            case R.id.iv_mom:
                relation = "妈妈";
                break;
            case R.id.iv_yeye:
                relation = "爷爷";
                break;
            case R.id.iv_nainai:
                relation = "奶奶";
                break;
            case R.id.iv_waigong:
                relation = "外公";
                break;
            case R.id.iv_waipo:
                relation = "外婆";
                break;
        }

        // Any id outside the six buttons unchecks all of them.
        updateCheckedRadio(v.getId());
    }

    /**
     * 根据传入的参数选中RadioButton,如果没有对应的,将全部reset掉
     *
     * @param id
     */
    private void updateCheckedRadio(int id) {
        // Example: id R.id.iv_mom leaves only ivMom checked; -1 from the text watcher leaves none
        // checked.
        ivWaipo.setChecked(id == R.id.iv_waipo);
        ivDad.setChecked(id == R.id.iv_dad);
        ivMom.setChecked(id == R.id.iv_mom);
        ivYeye.setChecked(id == R.id.iv_yeye);
        ivNainai.setChecked(id == R.id.iv_nainai);
        ivWaigong.setChecked(id == R.id.iv_waigong);
    }
}
