package com.dorrivex.mituan.ui.user.center.agreement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.ConfigBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.activity.WebViewActivity;

/**
 * 用户协议. Opens without a logged-in user (BaseAppActivity lists it as exempt). The text is the
 * AGREEMENT entry of the app config: a link is loaded as a page, anything else is shown as HTML.
 */
public class AgreementActivity extends WebViewActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("EXTRA_TITLE", "用户协议");
        context.startActivity(intent);
    }

    @Override
    protected void initialize() {
        super.initialize();
        ApiFactory.create(ApiService.class)
                .appConfig()
                .compose(new LoadingObserver<ConfigBean>(this, false))
                .subscribe(new SuccessCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean config) {
                        showAgreement(config != null ? config.getAGREEMENT() : null);
                    }
                });
    }

    private void showAgreement(String agreement) {
        // The view may be gone when the answer arrives after the screen closed.
        if (mWebView == null || TextUtils.isEmpty(agreement)) return;
        if (agreement.startsWith("http")) {
            mWebView.loadUrl(agreement);
        } else {
            loadHtml(agreement);
        }
    }
}
