/*
 * ApiObserver that, after the inherited error handling, answers the Flutter method call with an
 * empty string so the Dart caller's pending call completes.
 */
package com.dorrivex.mituan.network2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 请求出错时向Flutter回传空结果的观察者
 */
public class FlutterResultSubscriber<T, S> extends ApiObserver<T, S> {
    MethodCall call;
    MethodChannel.Result result;

    public FlutterResultSubscriber(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after super.onError, so the inherited error handling happens first.
        result.success("");
    }
}
