// Stand-in for the Flutter v1 embedding and add-to-app template (io.flutter): not served by any
// registry, and the Flutter engine with its Dart pages is not rebuilt here.
package io.flutter;

public class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
