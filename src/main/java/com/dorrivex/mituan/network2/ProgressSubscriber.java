package com.dorrivex.mituan.network2;

import android.text.TextUtils;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.mituan.network.NoDataException;
import com.dorrivex.mituan.utils.NetworkUtils;

import io.a.h_2;
import io.a.k_2;
import io.a.l;

/**
 * 带进度条的订阅者，用于处理网络请求中的进度条显示
 */
public class ProgressSubscriber implements l<String, String> {
    private IBaseDisplay display;
    private boolean showProgress;

    /**
     * display must be non-null. The constructor throws before any request is subscribed.
     */
    public ProgressSubscriber(IBaseDisplay display, boolean showProgress) {
        if (display == null)
            throw new RuntimeException("IBaseDisplay is NULL");
        this.display = display;
        this.showProgress = showProgress;
    }

    @Override
    public k_2<String> a(h_2<String> upstream) {
        return upstream.b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a((io.a.d.f<io.a.b.b_2>) disposable -> onSubscribe(disposable))
                .a(() -> hideProgress())
                .b((io.a.d.g<String, String>) s -> checkResponseNotEmpty(s))
                .a(this.display.bindToLifecycle());
    }

    private void onSubscribe(io.a.b.b_2 disposable) throws Exception {
        // When offline, the dialog is hidden, a network dialog is shown, a() is called on the
        // handle, and the method returns, so no progress dialog appears.
        if (!NetworkUtils.isNetworkAvailable(display.getContext())) {
            display.hideProgressDialog();
            NetworkUtils.showNetworkDialog(display.getContext());
            disposable.a();
            return;
        }
        if (showProgress) {
            display.showProgressDialog();
        }
    }

    private void hideProgress() throws Exception {
        display.hideProgressDialog();
    }

    /**
     * A null or "" body becomes NoDataException instead of a value. hideProgressDialog may run
     * again from hideProgress, so it must tolerate repeated calls.
     */
    private String checkResponseNotEmpty(String response) throws Exception {
        display.hideProgressDialog();
        if (TextUtils.isEmpty(response)) {
            throw new NoDataException();
        }
        return response;
    }
}
