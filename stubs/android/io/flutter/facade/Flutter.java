// Stand-in for the Flutter v1 embedding and add-to-app template (io.flutter): not served by any
// registry, and the Flutter engine with its Dart pages is not rebuilt here.
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public class Flutter {
    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity);
    }
}
