// Stand-in for the Flutter v1 embedding and add-to-app template (io.flutter): not served by any
// registry, and the Flutter engine with its Dart pages is not rebuilt here.
// The view a Dart page draws in; with no engine it stays empty and draws no first frame.
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends View implements BinaryMessenger {
    private FirstFrameListener firstFrameListener;

    public FlutterView(Context context) {
        super(context);
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        this.firstFrameListener = listener;
    }

    public interface FirstFrameListener {
        void onFirstFrame();
    }
}
