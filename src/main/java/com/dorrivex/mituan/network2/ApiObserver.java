/*
 * Parses a raw string response into a ResultBean, routes it to overridable hooks, and handles
 * network, parse, server and HTTP failures in one place. onSubscribe calls onStart, onNext runs
 * onSuccess and then onFinish, and onError ends with onFinish. A successful result goes first to
 * the optional IBaseDisplay view, then to both onApiSuccess overloads. A failed result is turned
 * into an ApiException and passed to onError, which shows toasts and may send the user to login.
 */
package com.dorrivex.mituan.network2;

import retrofit2.HttpException;

import com.google.gson.JsonParseException;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.EnumApiCode;
import com.dorrivex.mituan.network.NoDataException;
import com.dorrivex.mituan.network.ApiSubscriber;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * 对ApiSubscriber 的具体实现，通用错误处理
 * 不管请求成功或者失败，请求开始和结束的处理可以在onStart(),onFinish()中实现
 */
public class ApiObserver<T, S> implements ApiSubscriber<T> {
    /**
     * Both stay null with the no-argument constructor. Every use of mView is null-checked, and
     * requestApi is only passed on to the view.
     */
    private IBaseDisplay mView;
    private String requestApi;

    public ApiObserver() {
    }

    public ApiObserver(String requestApi, IBaseDisplay view) {
        mView = view;
        this.requestApi = requestApi;
    }

    //请求成功
    @Override
    public void onSuccess(T o) {
        try {
            // T must be a String at runtime; a non-String response or a parse failure throws into
            // the catch below, which passes it to onError.
            ResultBean resultBean = JsonResultParser.parseResult((String) o,false);
            if (resultBean.isSuccess()) {
                // Order: the view first, then the one-argument hook, then the hook that also gets
                // the raw string.
                if (mView != null) mView.onSuccess(requestApi, resultBean);
                onApiSuccess(resultBean);
                onApiSuccess((String) o, resultBean);
            } else {
                onError(new ApiException(resultBean.getCode(), resultBean.getMsg(), resultBean.getResultType()));
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // The Disposable is not stored, so this observer cannot cancel the request.
        onStart();
    }

    @Override
    public void onNext(T o) {
        onSuccess(o);
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException) {
            ToastUtils.showError("ConnectException");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showError("UnknownHostException");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showError("SocketTimeoutException");
        }
        //解析json异常
        else if (e instanceof JsonParseException) {
            ToastUtils.showError("JsonParseException");
            e.printStackTrace();
        }//json为空异常
        else if (e instanceof NoDataException) {
            // An empty response goes back into onSuccess with null instead of being shown as an
            // error.
            onSuccess(null);
        }//服务器异常
        else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onApiException(apiException);
            // Status -1 from a php-typed result also starts login as a new task, and the toast
            // logic below still runs. Except for the two goods codes, a status key in the common
            // params gives the text: status 1001 with key "1001" shows that value alone. Without
            // the key, a known EnumApiCode shows its description and then the exception message,
            // so two toasts appear in a row.
            if ("php".equals(apiException.getApiType()) && apiException.getStatus() == -1) {
                LoginActivity.startNewTask(App.getAppInstance());
            }
            //特殊情况，不弹框
            if (EnumApiCode.valueof(apiException.getStatus()) == EnumApiCode.ERR_BIND_GOODS_FAILED
                    || EnumApiCode.valueof(apiException.getStatus()) == EnumApiCode.ERR_GOODS_OFFLINE) {
                //不提示
            } else {
                //如果code配置的里面有value提示value 没有对应的就直接提示e.getMessage();
                if (App.getAppInstance().getCommonParams().containsKey(String.valueOf(apiException.getStatus()))) {
                    ToastUtils.show(App.getAppInstance().getCommonParams().get(String.valueOf(apiException.getStatus())));
                } else {
                    //提示枚举类中定义的描述
                    if (EnumApiCode.valueof(apiException.getStatus()) != EnumApiCode.NULL) {
                        ToastUtils.show(EnumApiCode.valueof(apiException.getStatus()).getDesc());
                    }
                    ToastUtils.show(e.getMessage());
                }
            }
        } else if (e instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) e;
                // The error body is read once and parsed as JSON. A missing body or non-JSON text
                // falls to the catch, which shows the raw exception.
                String errorString = httpException.response().errorBody().string();
                JSONObject jsonObject = new JSONObject(errorString);
                if (jsonObject.has("code")) {
                    int status = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    final ApiException apiException = new ApiException(status, msg);
                    // With a cached user, -7 clears the session, reopens MainActivity with
                    // refresh, opens login and shows a toast. With no user it only removes the
                    // saved userinfo and suspends playback, without a toast.
                    if (status == -7) {
                        if (SessionCache.getUser() != null) {
                            // 清除缓存
                            SessionCache.clearUserData();
                            // Uses the view's context when there is a view, else the top activity
                            // on the stack.
                            MainActivity.startWithRefresh(mView != null ? mView.getContext() : ActivityStack.getInstance().top(), true);
                            LoginActivity.start(mView != null ? mView.getContext() : ActivityStack.getInstance().top());
                            ToastUtils.show("登陆已过期，请重新登陆！");
                        } else {
                            SpUtils.remove("userinfo");
                            //退出登陆时暂停音频
                            MusicPlayer.getInstance().suspend();
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                    // The request name here is the HTTP code of the error, not the
                    // requestApi field.
                    apiException.setRequestApi(httpException.code() + "");
                    onApiException(apiException);
                } else {
                    ToastUtils.showError(e.getMessage() + "\n" + e.getCause());
                }
            } catch (Exception e1) {
                ToastUtils.showError(e.getMessage() + "\n" + e.getCause());
                e1.printStackTrace();
            }
        } else {
            ToastUtils.showError(e.getMessage() + "\n" + e.getCause());
            e.printStackTrace();
        }
        // Runs after every branch, including the one that goes back into onSuccess.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onStart() {
    }

    public void onApiException(ApiException exception) {
        // Passes the request name and exception to the view, if any, then prints the stack trace.
        if (mView != null) mView.onApiFail(requestApi, exception);
        if (exception.getStatus() == 0 && "数据返回超时".equals(exception.getMessage())) {
            exception.printStackTrace();
        } else {
            exception.printStackTrace();
        }
    }

    /**
     * Empty hooks for subclasses to override; both onApiSuccess overloads are called on every
     * successful result.
     */
    public void onApiSuccess(ResultBean resultBean) {
    }

    public void onApiSuccess(String stringBean, ResultBean bean) {
    }

    public void onFinish() {
    }
}
