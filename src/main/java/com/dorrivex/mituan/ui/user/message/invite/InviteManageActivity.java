/*
 * Lets the user accept an invite by picking one of six relation radio buttons or typing a
 * relation, then sends acceptInvite with is_agree 1 through InviteManagePresenter. The relation
 * field holds the choice: each radio click stores that button's text and clears the text field,
 * while typed text replaces it on confirm or on focus. Confirming with no relation shows a toast
 * and sends nothing. On success it posts FamilyEvent and MessageEvent codes so the message list
 * reloads, then finishes.
 */
package com.dorrivex.mituan.ui.user.message.invite;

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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class InviteManageActivity extends BaseActivity implements View.OnClickListener, InviteContract.Display {


	/**
	 * The invite id travels in the data extra; initialize reads it back, with -1 as the default
	 * when the extra is absent.
	 */
	public static void start(Context context, int id) {
		Intent intent = new Intent(context, InviteManageActivity.class);
		intent.putExtra("data", id);
		context.startActivity(intent);
	}

	@BindView(R.id.toolbar)
	Toolbar toolbar;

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
	 * Last chosen relation, set by a radio click, by focusing a non-empty text field, or by
	 * confirming with typed text; it keeps its last value until one of these replaces it.
	 */
	private String relation;
	private int inviteId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_flow_first;
	}

	@Override
	protected void initialize() {
		setStatusBarLightMode();
		setSupportActionBar(toolbar);
		ivDad.setOnClickListener(this);
		ivMom.setOnClickListener(this);
		ivYeye.setOnClickListener(this);
		ivWaigong.setOnClickListener(this);
		ivWaipo.setOnClickListener(this);
		ivNainai.setOnClickListener(this);
		// Each button gets a selector built from a chosen and a normal image; the two
		// grandfather-image buttons share one pair and the two grandmother-image buttons share
		// another.
		ivDad.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_dad_chosen, R.drawable.img_dad_normal));
		ivMom.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_mom_chosen, R.drawable.img_mom_normal));
		ivYeye.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gp_chosen, R.drawable.img_gp_normal));
		ivWaigong.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gp_chosen, R.drawable.img_gp_normal));
		ivWaipo.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gm_chosen, R.drawable.img_gm_normal));
		ivNainai.setBackground(DrawableUtils.createSelectorFromRes(R.drawable.img_gm_chosen, R.drawable.img_gm_normal));
		inviteId = getIntent().getIntExtra("data", -1);
		btnPositive.setText("\u786e\u5b9a");
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Typed text wins over a picked radio: a non-empty trimmed field overwrites
				// relation, otherwise the radio choice stays.
				String relation = etRelation.getText().toString().trim();
				if (!TextUtils.isEmpty(relation)) {
					InviteManageActivity.this.relation = relation;
				}
				// With neither source set, for example no radio picked and only spaces typed, a
				// toast is shown and no request goes out.
				if (TextUtils.isEmpty(InviteManageActivity.this.relation)) {
					ToastUtils.show("\u8bf7\u9009\u62e9\u5173\u7cfb!");
					return;
				}
				((InviteManagePresenter) getPresenter()).acceptInvite(inviteId, 1, InviteManageActivity.this.relation);
			}
		});
		etRelation.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing any character unchecks all six radios through checkRadio(-1), which
				// matches no id; relation itself stays as it was until confirm or focus picks up
				// the text.
				if (s != null && s.length() > 0) {
					checkRadio(-1);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etRelation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the field replaces the picked relation with the field's text, if it has
				// any.
				if (hasFocus && !TextUtils.isEmpty(etRelation.getText().toString().trim())) {
					InviteManageActivity.this.relation = etRelation.getText().toString().trim();
				}
			}
		});
		etRelation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done hides the keyboard, drops focus and returns true so the action is consumed;
				// other actions return false for default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					AppUtils.hideSoftInput(etRelation);
					etRelation.clearFocus();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	@OnClick(R.id.iv_back)
	public void onClick(View v) {
		// Clearing the field first stops typed text from overriding the radio choice on confirm;
		// this setText fires onTextChanged with empty text, which leaves the radios alone.
		AppUtils.hideSoftInput(etRelation);
		etRelation.setText("");
		etRelation.clearFocus();
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_dad:
				relation = ivDad.getText().toString().trim();
				break;
			case R.id.iv_mom:
				relation = ivMom.getText().toString().trim();
				break;
			case R.id.iv_yeye:
				relation = ivYeye.getText().toString().trim();
				break;
			case R.id.iv_waigong:
				relation = ivWaigong.getText().toString().trim();
				break;
			case R.id.iv_waipo:
				relation = ivWaipo.getText().toString().trim();
				break;
			case R.id.iv_nainai:
				relation = ivNainai.getText().toString().trim();
				break;
		}
		// Checks only the clicked button; for iv_back no radio id matches, so all are unchecked
		// before the activity finishes.
		checkRadio(v.getId());
	}

	/**
	 * Each button is set from its own comparison, so at most one ends up checked; an id matching
	 * none, such as -1, unchecks all of them.
	 */
	private void checkRadio(int resId) {
		ivWaipo.setChecked(resId == R.id.iv_waipo);
		ivDad.setChecked(resId == R.id.iv_dad);
		ivMom.setChecked(resId == R.id.iv_mom);
		ivYeye.setChecked(resId == R.id.iv_yeye);
		ivNainai.setChecked(resId == R.id.iv_nainai);
		ivWaigong.setChecked(resId == R.id.iv_waigong);
	}

	@Override
	public IBasePresenter createPresenter() {
		return newPresenter();
	}

	public InviteManagePresenter newPresenter() {
		return new InviteManagePresenter();
	}


	/**
	 * Both events are posted before finish(); MessageFragment reloads its list when it receives
	 * MessageEvent 1000027.
	 */
	@Override
	public void onAcceptSuccess() {
        EventBus.getDefault().post(new FamilyEvent(100003));
        EventBus.getDefault().post(new MessageEvent(1000027));//此处加载我的消息
		finish();
	}
}
