package com.dorrivex.baselibrary.base;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * View side of a request: the observers of both network stacks show and hide progress through
 * it, tie the request to its lifecycle and hand it the result under the request's tag.
 */
public interface IBaseDisplay {

    Context getContext();

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * Completes the request when the screen goes away.
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> void onSuccess(String tag, ResultBean<T> bean);

    void onApiFail(String tag, ApiException e);
}
