// Stand-in for the Flutter v1 embedding and add-to-app template (io.flutter): not served by any
// registry, and the Flutter engine with its Dart pages is not rebuilt here.
package io.flutter.plugin.common;

public class EventChannel {

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
    }
}
