/*
 * Fetches fresh data when the Flutter page asks to reload, choosing the request by the hosting
 * activity's route. Each branch passes an ApiObserver whose success callback forwards the response
 * string to the Flutter Result; other routes do nothing.
 */
package com.dorrivex.mituan.ui.flutter;

import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ReloadDataHandler {
    DodoroFlutterActivity activity;

    public ReloadDataHandler(DodoroFlutterActivity activity) {
        this.activity = activity;
    }

    public void handle(MethodCall call, MethodChannel.Result result) {
        switch (activity.getFlutterRouter()) {
            case "https://flutter.app.example/coursePlan":
                // Course plan and course detail reuse the params the page was opened with.
                ApiClient.getInstance().getDeviceCourseCalls().fetchSubjectInfo(activity, activity.getToFlutterParams(), new ApiObserver<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        deliver(data);
                    }

                    // The Result is answered only from onSuccess here.
                    public void deliver(String value) {
                        result.success(value);
                    }
                });
                break;
            case "https://flutter.app.example/courseDetail":
                ApiClient.getInstance().getDeviceCourseCalls().fetchCourseInfo(activity, activity.getToFlutterParams(), new ApiObserver<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        deliver(data);
                    }

                    public void deliver(String value) {
                        result.success(value);
                    }
                });
                break;
            case "https://flutter.app.example/downloadQueue":
                String params = activity.getToFlutterParams();
                // child_id is unboxed into an int, so the argument must be present and an Integer;
                // 0 keeps the original params.
                int child_id = call.argument("child_id");
                if (child_id != 0) {
                    // A nonzero id replaces the params entirely, e.g. child_id 7 gives a JSON
                    // object holding only child_id 7 instead of the opening params.
                    params = ParamsBuilder.create().put("child_id", child_id).buildJson();
                }

                ApiClient.getInstance().getDeviceCourseCalls().fetchMtfpDownloadList(activity, params, new ApiObserver<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        deliver(data);
                    }

                    public void deliver(String value) {
                        result.success(value);
                    }
                });
                break;

            case "https://flutter.app.example/today_play_list":
                // Here child_id is passed through without the zero check, and build() is used
                // rather than the buildJson() of the download queue branch.
                ApiClient.getInstance().getDeviceCourseCalls().fetchCourseList(activity, ParamsBuilder.create()
                        .put("child_id", call.argument("child_id")).build(), new ApiObserver<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        deliver(data);
                    }

                    public void deliver(String value) {
                        result.success(value);
                    }
                });
                break;
        }
    }
}
