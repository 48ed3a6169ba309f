/*
 * Handles a back request from the Flutter page by choosing an action from the hosting activity's
 * route. The play list route opens the main screen on the found tab, the download queue, course
 * plan and course detail routes close the activity, and any other route does nothing.
 */
package com.dorrivex.mituan.ui.flutter;

import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.ui.main.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BackNaviHandler {
    DodoroFlutterActivity activity;

    public BackNaviHandler(DodoroFlutterActivity activity) {
        this.activity = activity;
    }

    public void handle(MethodCall call, MethodChannel.Result result) {
        switch (activity.getFlutterRouter()) {
            case "https://flutter.app.example/today_play_list":
                MainActivity.startWithTab(activity, MainTabEnum.TAB_TYPE_FOUND);
                break;
            case "https://flutter.app.example/downloadQueue":
            case "https://flutter.app.example/coursePlan":
            case "https://flutter.app.example/courseDetail":
                activity.finish();
                break;
        }
    }
}
