/*
 * ObservableTransformer applied to every ApiClient request. It subscribes on the IO scheduler,
 * delivers on the Android main thread, and checks connectivity at subscription, optionally showing
 * a progress dialog. It hides the dialog when a response arrives or the stream ends, turns an
 * empty response into NoDataException, and finally binds the stream to the display's lifecycle.
 */
package com.dorrivex.mituan.network2;

import android.text.TextUtils;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.mituan.network.NoDataException;
import com.dorrivex.mituan.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 带进度条的订阅者，用于处理网络请求中的进度条显示
 */
public class ProgressSubscriber implements ObservableTransformer<String, String> {
    private IBaseDisplay display;
    private boolean showProgress;

    public ProgressSubscriber(IBaseDisplay display, boolean showProgress) {
        // A null display throws at construction, before any request exists.
        if (display == null)
            throw new RuntimeException("IBaseDisplay is NULL");
        this.display = display;
        this.showProgress = showProgress;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        // doOnSubscribe sits below subscribeOn, so its callback runs on the thread that calls
        // subscribe, not the IO thread. The lifecycle binding is composed last and so wraps every
        // step above it.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> onSubscribe(disposable))
                .doFinally(() -> hideProgress())
                .map((io.reactivex.functions.Function<String, String>) s -> checkResponseNotEmpty(s))
                .compose(this.display.bindToLifecycle());
    }

    private void onSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        // When offline, the dialog is hidden, a network dialog is shown, dispose() is called on the
        // handle, and the method returns, so no progress dialog appears.
        if (!NetworkUtils.isNetworkAvailable(display.getContext())) {
            display.hideProgressDialog();
            NetworkUtils.showNetworkDialog(display.getContext());
            disposable.dispose();
            return;
        }
        if (showProgress) {
            display.showProgressDialog();
        }
    }

    private void hideProgress() throws Exception {
        // doFinally calls this on completion, error or disposal, so the dialog also closes when
        // the lifecycle binding or the offline check disposes the stream.
        display.hideProgressDialog();
    }

    private String checkResponseNotEmpty(String response) throws Exception {
        // Runs on the main thread after observeOn and hides the dialog as soon as any response
        // text arrives. Empty text raises NoDataException, which reaches the observer's onError.
        display.hideProgressDialog();
        if (TextUtils.isEmpty(response)) {
            throw new NoDataException();
        }
        return response;
    }
}
