/*
 * An RxJava Observer with an extra onSuccess hook for a delivered result.
 */
package com.dorrivex.mituan.network;

import io.reactivex.Observer;

public interface ApiSubscriber<T> extends Observer<T> {

    void onSuccess(T t);

}
