/*
 * Checks that the device is ready before the device search starts. The screen shows a hint and a
 * help line whose last phrase can be tapped. On Next it needs the checkbox ticked and Bluetooth on
 * before it hands its own launch intent to DeviceSearchActivity and closes. If either is missing
 * it shows a toast or a Bluetooth settings dialog and stays open.
 */
package com.dorrivex.mituan.ui.device.check;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.device.search.DeviceSearchActivity;
import com.dorrivex.mituan.utils.HelpClickableSpan;
import com.dorrivex.mituan.widget.dialog.BluetoothSettingDialog;

public class DeviceCheckStatusActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.btn_cancal)
    Button btnCancal;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.cb_open)
    CheckBox cbOpen;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Shared instance fetched in initialize and used only to ask whether Bluetooth is enabled.
     */
    private BleManager bluetoothManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_check_status;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        bluetoothManager = BleManager.getInstance();
        btnNext.setOnClickListener(this);
        btnCancal.setOnClickListener(this);
        String hint = "请确定哆哆罗互动笔指示灯\n" +
                "处于绿色常亮状态";
        tvHint.setText(hint);
        String help = "互动笔已开机，但指示灯未处于\n常亮状态，点击获取帮助";
        SpannableString spannableString = new SpannableString(help);
        HelpClickableSpan clickableSpan = new HelpClickableSpan(this);
        // The help text is 26 characters long, and index 20 is where the final six-character
        // "click to get help" phrase starts, so only that phrase is clickable. If the string is
        // edited this index must move with it, and a string shorter than 20 characters makes
        // setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, 20, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHelp.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
        tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancal:
                onBackPressed();
                break;
            case R.id.btn_next:
                if (cbOpen.isChecked()) {
                    if (!bluetoothManager.isBluetoothEnabled()) {
                        // 打开蓝牙
                        BluetoothSettingDialog.newInstance().showIn(this);
                    } else {
                        // Finishing right after the start takes this screen off the back stack, so
                        // Back from the search screen skips it.
                        DeviceSearchActivity.start(getContext(), getIntent());
                        finish();
                    }
                } else {
                    ToastUtils.show("请确定哆哆罗互动笔指示灯处于绿色常亮状态");
                }
                break;
        }
    }
}
