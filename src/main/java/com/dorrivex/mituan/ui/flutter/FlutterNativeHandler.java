/*
 * Receives every method call the Flutter page makes on its channel and dispatches by method name.
 * Navigation and reload calls go to three helper handlers built once per activity. Network calls
 * go through ApiClient with a FlutterResultSubscriber, which answers the Flutter Result when the
 * request succeeds. Toast, child-id echo and device-online calls are answered inline. Unknown
 * method names fall through without answering.
 */
package com.dorrivex.mituan.ui.flutter;

import android.text.TextUtils;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.FlutterResultSubscriber;

import io.flutter.Log;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlutterNativeHandler implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    DodoroFlutterActivity activity;

    ReloadDataHandler reloadDataHandler;
    BackNaviHandler backNaviHandler;

    PushNaviHandler pushNaviHandler;

    public FlutterNativeHandler(DodoroFlutterActivity activity) {
        this.activity = activity;

        reloadDataHandler = new ReloadDataHandler(activity);
        backNaviHandler = new BackNaviHandler(activity);
        pushNaviHandler = new PushNaviHandler(activity);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {

    }

    @Override
    public void onCancel(Object arguments) {

    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Calls with no method name are dropped without answering the Flutter side.
        if (call == null || TextUtils.isEmpty(call.method)) {
            return;
        }

        // Logs route, method and arguments as JSON at error level for every call.
        Log.e("FlutterNativeHandler-" + activity.getFlutterRouter() + "-" + call.method, JsonUtils.toJson(call.arguments));

        switch (call.method) {
            case "toast":
                // The text comes from the toast_tips argument; no result is sent back.
                ToastUtils.show((String) call.argument("toast_tips"));
                break;
            case "back_navi":
                backNaviHandler.handle(call, result);
                break;
            case "push_navi":
                pushNaviHandler.handle(call, result);
                break;
            case "reloadData":
                reloadDataHandler.handle(call, result);
                break;
            case "openCourse":
                // Sends the page's to_flutter_params string, not the call arguments; the
                // subscriber answers with the returned data.
                ApiClient.getInstance().getDeviceCourseCalls().openCourse(activity, activity.getToFlutterParams(), new FlutterResultSubscriber<String, String>(call, result) {
                    @Override
                    public void onApiSuccess(String data, ResultBean resultBean) {
                        result.success(data);
                    }
                });
                break;
            case "mtfpDownload":
                // The arguments must be a plain String here; the raw result of the response is
                // returned.
                ApiClient.getInstance().getDeviceCourseCalls().startMtfpDownload(activity, (String) call.arguments, new FlutterResultSubscriber(call, result) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        result.success(resultBean.getResult());
                    }
                });
                break;
            case "mtfpPauseDownload":
                ApiClient.getInstance().getDeviceCourseCalls().pauseMtfpDownload(activity, (String) call.arguments, new FlutterResultSubscriber(call, result) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        result.success(resultBean.getResult());
                    }
                });
                break;
            case "activiteCourse":
                try {
                    // With no arguments there is nothing to activate, so the play list page opens
                    // straight away and no result is returned.
                    if (call.arguments == null) {
                        FlutterNavigator.startFlutter(activity, "https://flutter.app.example/today_play_list");
                        return;
                    }
                    // Merges the child_list argument into the page params, e.g. params {"a":1} and
                    // child_list [3] give {"a":1,"child_list":[3]}.
                    JSONObject toFlutterParams = new JSONObject(activity.getToFlutterParams());
                    toFlutterParams.put("child_list", new JSONArray(JsonUtils.toJson(call.argument("child_list"))));
                    ApiClient.getInstance().getDeviceCourseCalls().activateSubject(activity, toFlutterParams.toString(), new FlutterResultSubscriber<String, String>(call, result) {
                        @Override
                        public void onApiSuccess(String data, ResultBean resultBean) {
                            result.success(data);
                            // The play list page opens only after activation succeeds.
                            FlutterNavigator.startFlutter(FlutterNativeHandler.this.activity, "https://flutter.app.example/today_play_list");
                        }
                    });
                } catch (Exception e) {
                    // A parse or JSON failure answers with an empty string and still opens the
                    // play list page.
                    result.success("");
                    FlutterNavigator.startFlutter(activity, "https://flutter.app.example/today_play_list");
                    e.printStackTrace();
                }

                break;
            case "getChildInfor":
                ApiClient.getInstance().fetchChildsByToken(activity, new FlutterResultSubscriber(call, result) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        result.success(resultBean.getResult());
                    }
                });
                break;
            case "getDeviceByChildId":
                // Echoes child_id back unchanged; no device lookup happens here.
                result.success(call.argument("child_id"));
                break;
            case "isDeviceOnline":
                // Answered synchronously from DeviceManager's current state for the device
                // argument.
                boolean online = DeviceManager.getInstance().isDeviceOnline((String) call.argument("device"));
                result.success(online);
                break;
        }
    }
}
