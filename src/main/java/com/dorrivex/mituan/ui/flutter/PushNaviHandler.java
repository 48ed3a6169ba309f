/*
 * Opens a new screen when the Flutter page asks to push one. The course detail route goes to a
 * native activity. Every other non-empty route opens another Flutter page, with the call's data
 * serialized to JSON as its params.
 */
package com.dorrivex.mituan.ui.flutter;

import android.text.TextUtils;

import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.mituan.ui.activity.CousePlanDetailActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PushNaviHandler {
    DodoroFlutterActivity activity;

    public PushNaviHandler(DodoroFlutterActivity activity) {
        this.activity = activity;
    }

    public void handle(MethodCall call, MethodChannel.Result result) {
        String flutterRouter = (String) call.argument("flutter_router");
        // A missing or empty route makes the request a no-op, and the result is not answered.
        if (TextUtils.isEmpty(flutterRouter)) {
            return;
        }
        switch (flutterRouter) {
            case "https://flutter.app.example/courseDetail":
                CousePlanDetailActivity.startForResult(activity, JsonUtils.toJson(call.argument("data")), (String) call.argument("arg"));
                break;
            default:
                openFlutterPage(call, result);
        }
    }

    private void openFlutterPage(MethodCall call, MethodChannel.Result result) {
        // A non-null arg picks the variant that also passes it along, so the new page receives it
        // through sendArg after its first frame.
        if (call.argument("arg") != null) {
            FlutterNavigator.startFlutterWithArg(activity, (String) call.argument("flutter_router"), JsonUtils.toJson(call.argument("data")), (String) call.argument("arg"));
        } else {
            FlutterNavigator.startFlutterWithParams(activity, (String) call.argument("flutter_router"), JsonUtils.toJson(call.argument("data")));
        }
    }
}
