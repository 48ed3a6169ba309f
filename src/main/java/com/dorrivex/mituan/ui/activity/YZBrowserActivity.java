/*
 * Hosts a store web page in a YouzanBrowser and keeps it in step with the signed-in user. start
 * sends a caller with no cached user to login, and otherwise passes the URL as extra_url.
 * initialize wires the toolbar and the progress and title callbacks, loads the URL, then gets a
 * store token either from SessionCache or through ShoppingPresenter. showYouZanToken initializes
 * the SDK with that token and subscribes to the browser's auth event, so the token is synced when
 * the page asks for it. Back navigation walks the page history before closing the activity.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.RequstBodyParam;
import com.dorrivex.mituan.bean.YouZanToken;
import com.dorrivex.mituan.ui.contract.ShoppingContract;
import com.dorrivex.mituan.ui.listener.EmptyShareListener;
import com.dorrivex.mituan.ui.presenter.ShoppingPresenter;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YZBrowserActivity extends BaseAppActivity implements ShoppingContract.Display {
    @BindView(R.id.actionbar_progress)
    ProgressBar progressBar;
    @BindView(R.id.youzan_webview)
    YouzanBrowser youzan_webview;

    ActionBarHelper toolbar;

    /**
     * The presenter comes from createShoppingPresenter, so initialize can cast getPresenter() to
     * ShoppingPresenter.
     */
    @Override
    public IBasePresenter createPresenter() {
        return createShoppingPresenter();
    }

    public static void start(Context context, String url) {
        if (SessionCache.getUser() == null) {
            LoginActivity.start(context);
        } else {
            context.startActivity(new Intent(context, YZBrowserActivity.class)
                    .putExtra("extra_url", url));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youzan_browser;
    }

    @Override
    protected void initialize() {
        toolbar = new ActionBarHelper(getContext(), findViewById(R.id.ll_toolbar));

        // pageGoBack returns false when there is no earlier page. Only then does the back icon
        // close the activity, which matches onBackPressed.
        toolbar.setLeftMenu(R.drawable.ic_back, v -> {
            if (!youzan_webview.pageGoBack()) {
                finish();
            }
        });
        ((RelativeLayout.LayoutParams) toolbar.getTitleText().getLayoutParams()).leftMargin = DensityUtils.dp2px(getContext(), 85f);
        ((RelativeLayout.LayoutParams) toolbar.getTitleText().getLayoutParams()).rightMargin = DensityUtils.dp2px(getContext(), 85f);


        // The close icon finishes the activity at once and skips any page history.
        toolbar.setCloseButton(R.drawable.ic_null_close, v -> finish());

        youzan_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

                if (youzan_webview != null && progressBar != null) {
                    // The progress is read from the browser rather than from the i argument. The
                    // bar hides at 100 and shows again as soon as a new load reports less.
                    int progress = youzan_webview.getProgress();
                    progressBar.setProgress(progress);

                    Logger2.debug("YOUZAN_WEB---"+progress);


                    progressBar.setVisibility(youzan_webview.getProgress() == 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (toolbar != null && youzan_webview != null) {
                    // When the page title is empty, a fixed fallback title is shown. Without it,
                    // setTitle would ignore the empty string and keep the old title.
                    toolbar.setTitle(TextUtils.isEmpty(youzan_webview.getTitle()) ? "商城" : youzan_webview.getTitle());
                }
            }

        });

        youzan_webview.loadUrl(getIntent().getStringExtra("extra_url"));

        // A cached token is applied at once. Without one, a token request is sent with the user's
        // session token, and nothing is requested when no user is cached. showYouZanToken is the
        // Display callback that receives the token.
        if (SessionCache.getYouZanToken() == null) {
            if (SessionCache.getUser() != null) {
                ((ShoppingPresenter) getPresenter()).loadYouZanToken(new RequstBodyParam(SessionCache.getUser().getToken()));
            }
        } else {
            showYouZanToken(SessionCache.getYouZanToken());
        }

        youzan_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // refuse to load pages whose certificate is invalid
                sslErrorHandler.cancel();
            }
        });

        // When the page fires its share event, the goods link, title and description, plus the
        // image when one is given, are packed into a web share and sent to WeChat with
        // EmptyShareListener as the callback.
        youzan_webview.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                UMWeb web = new UMWeb(shareModel.getLink());
                web.setTitle(shareModel.getTitle());
                if (!TextUtils.isEmpty(shareModel.getImgUrl())) {
                    web.setThumb(new UMImage(getContext(), shareModel.getImgUrl()));
                }
                web.setDescription(shareModel.getDesc());

                new ShareAction(getActivity())
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new EmptyShareListener())//回调监听器
                        .share();
            }

        });
    }

    public ShoppingPresenter createShoppingPresenter() {
        return new ShoppingPresenter();
    }


    @OnClick({R.id.iv_close})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!youzan_webview.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroy releases the web view's internal resources once the activity is gone.
        if (youzan_webview != null) {
            youzan_webview.destroy();
        }
    }

    @Override
    public void showYouZanToken(YouZanToken youZanToken) {
        // A null token leaves the SDK uninitialized and subscribes no auth handler.
        if (youZanToken == null) return;
        YouzanSDK.init(this, youZanToken.client_id, new YouZanSDKX5Adapter());
        // Each call adds another auth subscription. The handler copies the access token and the
        // cookie key and value into an SDK token and syncs it into the SDK. It then syncs the
        // browser on the UI thread, because web views must be touched only there.
        youzan_webview.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean login) {
                final YouzanToken token = new YouzanToken();
                token.setAccessToken(youZanToken.access_token);
                token.setCookieKey(youZanToken.cookie_key);
                token.setCookieValue(youZanToken.cookie_value);

                YouzanSDK.sync(getContext(), token);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (youzan_webview != null) {
                                youzan_webview.sync(token);
                            }
                        }
                    });
                }
            }
        });
    }
}
