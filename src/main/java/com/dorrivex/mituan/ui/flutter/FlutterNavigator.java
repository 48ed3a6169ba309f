/*
 * Builds intents that open DodoroFlutterActivity for a route. The params JSON and an optional arg
 * go in as extras, which the activity reads back under the same keys.
 */
package com.dorrivex.mituan.ui.flutter;

import android.app.Activity;
import android.content.Intent;

public class FlutterNavigator {
    public static void startFlutter(Activity activity, String flutterRouter) {
        Intent intent = new Intent(activity, DodoroFlutterActivity.class);
        intent.putExtra("flutter_router", flutterRouter);
        // Defaults the params to an empty JSON object, so pages that parse to_flutter_params still
        // get valid JSON.
        intent.putExtra("to_flutter_params", "{}");
        // Request code 2 here and 0 in the other two; DodoroFlutterActivity's onActivityResult
        // does not check it.
        activity.startActivityForResult(intent, 2);
    }

    public static void startFlutterWithParams(Activity activity, String flutterRouter, String toFlutterParams) {
        Intent intent = new Intent(activity, DodoroFlutterActivity.class);
        intent.putExtra("flutter_router", flutterRouter);
        intent.putExtra("to_flutter_params", toFlutterParams);
        activity.startActivityForResult(intent, 0);
    }

    public static void startFlutterWithArg(Activity activity, String flutterRouter, String toFlutterParams, String arg) {
        Intent intent = new Intent(activity, DodoroFlutterActivity.class);
        intent.putExtra("flutter_router", flutterRouter);
        intent.putExtra("to_flutter_params", toFlutterParams);
        intent.putExtra("arg", arg);
        activity.startActivityForResult(intent, 0);
    }
}
