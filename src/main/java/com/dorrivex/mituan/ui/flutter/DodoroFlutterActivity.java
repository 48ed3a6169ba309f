/*
 * Hosts one Flutter page inside a native activity; the route string in the launching intent picks
 * the page. initialize builds the Flutter view for that route, opens a method channel with the
 * same name and hands incoming calls to FlutterNativeHandler. Outgoing channel calls deliver the
 * optional arg after the first frame, a refresh signal after a started activity returns, and
 * device notifications on the download queue page.
 */
package com.dorrivex.mituan.ui.flutter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.StatusBarUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.ui.main.MainActivity;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public class DodoroFlutterActivity extends BaseActivity implements DeviceManager.DeviceStateListener {
    /**
     * Created in initialize; every later invokeMethod relies on initialize having run first.
     */
    MethodChannel channel;

    @Override
    protected void initialize() {
        StatusBarUtils.setColor(this, 0, 0);
        StatusBarUtil.setStatusBarLightMode(this);
        String initialRoute = getFlutterRouter();
        FlutterView flutterView = Flutter.createView(this, getLifecycle(), initialRoute);
        ((FrameLayout) findViewById(R.id.flutter_container)).addView(flutterView);

        // The channel name equals the route, so the Dart side must open its channel under the same
        // route string.
        channel = new MethodChannel(flutterView, getFlutterRouter());
        channel.setMethodCallHandler(new FlutterNativeHandler(this));
        // Deferred to the first frame, so the arg goes out only once the Flutter page has
        // rendered.
        flutterView.addFirstFrameListener(this::sendArgToFlutter);

        registerIotListener();
    }

    private void sendArgToFlutter() {
        Object args = getArg();
        // Pages opened without an arg extra never receive a sendArg call.
        if (args != null) {
            channel.invokeMethod("sendArg", args);
        }
    }

    // Only the download queue page listens for device notifications.
    private void registerIotListener() {
        String route = getFlutterRouter();
        switch (route) {
            case "https://flutter.app.example/downloadQueue":
                DeviceManager.getInstance().addDeviceListener(this);
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {

    }

    public String getFlutterRouter() {
        return getIntent().getStringExtra("flutter_router");
    }

    public String getToFlutterParams() {
        return getIntent().getStringExtra("to_flutter_params");
    }

    public String getArg() {
        return getIntent().getStringExtra("arg");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flutter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (getFlutterRouter()) {
            case "https://flutter.app.example/today_play_list":
            case "https://flutter.app.example/courseDetail":
            case "https://flutter.app.example/coursePlan":
                // Tells these pages they are visible again after a started activity returns,
                // whatever the request or result code.
                channel.invokeMethod("viewWillAppear", 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes not listed here swallow the back press and the activity stays open; the play list
        // route opens the main screen without finishing this one.
        switch (getFlutterRouter()) {
            case "https://flutter.app.example/today_play_list":
                MainActivity.startWithTab(this, MainTabEnum.TAB_TYPE_FOUND);
                break;
            case "https://flutter.app.example/coursePlan":
            case "https://flutter.app.example/courseDetail":
            case "https://flutter.app.example/downloadQueue":
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every route, not only the download queue route that registered.
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType eventType, String orderId, DeviceInfoBean deviceInfo, String data) {
        // Only the data string is forwarded; event type, order id and device info are dropped.
        channel.invokeMethod("iotNotify", data);
    }
}
