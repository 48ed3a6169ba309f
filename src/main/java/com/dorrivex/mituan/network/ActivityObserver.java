/*
 * Turns a stream of BaseBean responses into their data payloads for a screen. The request runs on
 * the io pool and results arrive on the main thread. A network check at subscription can cancel
 * the call and show a dialog, and a progress dialog can be shown and is then hidden. A nonzero
 * code becomes an ApiException carrying the tag, and null data becomes NoDataException, which
 * SuccessCallback turns into onSuccess(null).
 */
package com.dorrivex.mituan.network;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.mituan.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActivityObserver<T> implements ObservableTransformer<BaseBean<T>, T> {

    private IBaseDisplay view;
    private boolean showProgress;
    private String tag;

    public ActivityObserver(IBaseDisplay view) {
        this("", view, false);
    }

    public ActivityObserver(String tag, IBaseDisplay view) {
        this(tag, view, false);
    }

    public ActivityObserver(String tag, IBaseDisplay view, boolean showProgress) {
        // A null view is rejected at once because every step of the chain calls into it.
        if (view == null) {
            throw new RuntimeException("IBaseDisplay is NULL");
        }
        this.view = view;
        this.showProgress = showProgress;
        this.tag = tag;
    }

    /**
     * This constructor does not assign tag, so tag stays null and ApiException receives a null
     * tag.
     */
    public ActivityObserver(IBaseDisplay view, boolean showProgress) {
        if (view == null) {
            throw new RuntimeException("IBaseDisplay is NULL");
        }
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
        // doOnSubscribe sits below subscribeOn, so it runs on the subscribing thread before the io
        // work starts. The view's lifecycle transformer is composed last, so it wraps the whole
        // chain.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> checkNetwork(disposable))
                .doFinally(() -> hideProgress())
                .map(bean -> checkCode(bean))
                .map(bean -> (T) extractData(bean))
                .compose(view.bindToLifecycle());
    }

    private void checkNetwork(Disposable disposable) throws Exception {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.hideProgressDialog();
            NetworkUtils.showNetworkDialog(view.getContext());
            disposable.dispose();
        } else {
            if (showProgress) {
                view.showProgressDialog();
            }
        }
    }

    private void hideProgress() throws Exception{
        view.hideProgressDialog();
    }

    private BaseBean checkCode(BaseBean bean) throws Exception{
        view.hideProgressDialog();
        if (bean.code != 0) {
            throw new ApiException(tag, bean);
        }
        return bean;
    }

    private static Object extractData(BaseBean bean) throws Exception{
        if (bean.data == null) {
            throw new NoDataException();
        } else {
            return bean.data;
        }
    }

}
