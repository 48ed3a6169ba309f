/*
 * Base observer that turns stream events into onStart, onSuccess and onFinish calls and turns
 * failures into messages for the user. Network and parse errors show toasts, and empty data is
 * passed to onSuccess as null. Business errors go to onApiException and may show a message. HTTP
 * error bodies that carry a code become an ApiException, and code -7 ends the session.
 */
package com.dorrivex.mituan.network;

import com.google.gson.JsonParseException;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.EnumApiCode;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 默认获取数据成功的回调 子类可重写实现基本方法<br>
 */
public abstract class SuccessCallback<T> implements ApiSubscriber<T> {

    private IBaseDisplay mDisplay;

    /**
     * Without a display, onApiFail is skipped and the session-expiry path uses the top activity
     * from ActivityStack.
     */
    public SuccessCallback() {

    }

    public SuccessCallback(IBaseDisplay iView) {
        mDisplay = iView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    /**
     * onFinish follows each item here and is also called from onComplete, so a one-item stream
     * that completes calls it twice.
     */
    @Override
    public void onNext(T t) {
        onSuccess(t);
        onFinish();
    }

    @Override
    public synchronized void onError(Throwable e) {
        if (e instanceof ConnectException) {
            ToastUtils.showError("ConnectException");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {//超时
            //网络异常
        } else if (e instanceof JsonParseException) {//解析异常
            ToastUtils.showError("JsonParseException");
            e.printStackTrace();
        } else if (e instanceof NoDataException) {
            // Empty data arrives as a success with null, so onSuccess overrides receive null in
            // this case.
            onSuccess(null);
        } else if (e instanceof ApiException) {//业务异常

            onApiException((ApiException) e);
            // Two codes get no toast. For the rest, a server-supplied text keyed by the status
            // string wins; otherwise the enum description, if known, and then the exception
            // message are both shown.
            if (EnumApiCode.valueof(((ApiException)e).getStatus()) != EnumApiCode.ERR_BIND_GOODS_FAILED
                    && EnumApiCode.valueof(((ApiException)e).getStatus()) != EnumApiCode.ERR_GOODS_OFFLINE) {
                if (App.getAppInstance().getCommonParams().containsKey(String.valueOf(((ApiException) e).getStatus()))) {
                    ToastUtils.show(App.getAppInstance().getCommonParams().get(String.valueOf(((ApiException) e).getStatus())));
                } else {
                    if (EnumApiCode.valueof(((ApiException)e).getStatus()) != EnumApiCode.NULL){
                        ToastUtils.show(EnumApiCode.valueof(((ApiException)e).getStatus()).getDesc());
                    }
                    ToastUtils.show(e.getMessage());
                }
            }
        } else if (e instanceof HttpException) {// 非业务异常走这里
            try {
                HttpException exception = (HttpException) e;
                // The error body is read once and parsed as JSON; a missing body or non-JSON text
                // lands in the catch below, which shows the raw error.
                String response = exception.response().errorBody().string();
                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    ApiException apiException = new ApiException(code,msg);
                    // Code -7 clears the session like status -1 in LoadingObserver, adding a
                    // login-expired toast when a user existed.
                    if (code == -7){
                        if (SessionCache.getUser()!=null) {
                            SessionCache.clearUserData();
                            MainActivity.startWithRefresh(mDisplay!=null? mDisplay.getContext() : ActivityStack.getInstance().top(), true);
                            LoginActivity.start(mDisplay!=null? mDisplay.getContext() : ActivityStack.getInstance().top());
                            ToastUtils.show("登陆已过期，请重新登陆！");
                        } else {
                            SpUtils.remove("userinfo");
                            MusicPlayer.getInstance().suspend();
                        }
                    } else {
                        ToastUtils.showError(msg);
                    }
                    // The HTTP status, as a string, becomes the request API that onApiFail
                    // receives. For example, a 401 reply whose body has code 5 reaches
                    // onApiException with status 5 and requestApi "401".
                    apiException.setRequestApi(exception.code()+"");
                    onApiException(apiException);
                } else {
                    ToastUtils.showError(e.getMessage()+"\n"+e.getCause());
                }
            } catch (Exception e1) {
                ToastUtils.showError(e.getMessage()+"\n"+e.getCause());
                e1.printStackTrace();
            }
        } else {
            ToastUtils.showError(e.getMessage()+"\n"+e.getCause());
            e.printStackTrace();
        }
        onFinish();
    }

    /**
     * Forwards to the display when one is set; subclasses can override this to handle business
     * errors themselves.
     */
    public void onApiException(ApiException e) {
        if (mDisplay != null) {
            mDisplay.onApiFail(e.getRequestApi(), e);
        }

        if (e.getStatus() == 0 && "数据返回超时".equals(e.getMessage())){
            e.printStackTrace();
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onStart() {

    }

    public void onFinish() {

    }

}
