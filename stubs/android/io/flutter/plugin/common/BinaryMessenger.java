// Stand-in for the Flutter v1 embedding and add-to-app template (io.flutter): not served by any
// registry, and the Flutter engine with its Dart pages is not rebuilt here.
// What channels talk through (a FlutterView).
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
