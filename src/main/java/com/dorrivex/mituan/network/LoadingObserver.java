/*
 * Has the same shape as ActivityObserver but judges responses by status: 1 lets data through, and
 * anything else becomes ApiException(status, info). The chain runs the request on the io pool and
 * delivers on the main thread. It checks the network when subscribed and keeps a progress dialog
 * in step with the call.
 */
package com.dorrivex.mituan.network;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.NetworkUtils;
import com.dorrivex.mituan.utils.SessionCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoadingObserver<T> implements ObservableTransformer<BaseBean<T>, T> {

    private IBaseDisplay view;
    private boolean showProgress;

    public LoadingObserver(IBaseDisplay view) {
        // Defaults to no progress dialog; the dialog is still hidden on result, error or disposal.
        this(view, false);
    }

    public LoadingObserver(IBaseDisplay view, boolean showProgress) {
        if (view == null) {
            throw new RuntimeException("IBaseDisplay is NULL");
        }
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> checkNetwork(disposable))
                .doFinally(() -> hideProgress())
                .map(bean -> checkStatus(bean))
                .map(bean -> (T) extractData(bean))
                .compose(view.bindToLifecycle());
    }

    private void checkNetwork(Disposable disposable) throws Exception {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.hideProgressDialog();
            NetworkUtils.showNetworkDialog(view.getContext());
            // Disposing cancels the chain, so no result or error reaches the subscriber; only the
            // network dialog is shown.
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

    private BaseBean checkStatus(BaseBean bean) throws Exception{
        view.hideProgressDialog();
        if (bean.status == 1) {
            return bean;
        } else if (bean.status == -1){
            if (SessionCache.getUser()!=null) {
                SessionCache.clearUserData();
                MainActivity.startWithRefresh(view.getContext(), true);
                LoginActivity.start(view.getContext());
            } else {
                SpUtils.remove("userinfo");
                MusicPlayer.getInstance().suspend();
                ToastUtils.show("请先注册/登录");
            }
        }
        // Reached for every status except 1, including -1 after its handling. For example, status
        // 0 throws ApiException(0, info) with no session change.
        throw new ApiException(bean.status, bean.info);
    }

    private static Object extractData(BaseBean bean) throws Exception{
        if (bean.data == null) {
            throw new NoDataException();
        } else {
            return bean.data;
        }
    }

}
