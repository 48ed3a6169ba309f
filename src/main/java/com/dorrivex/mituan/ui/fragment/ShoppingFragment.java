/*
 * Shows a shop page in an embedded X5 browser, first fetching a shop token through the presenter
 * when a user is logged in. loadData and lazyLoad either request the token or load the page
 * directly. showYouZanToken and onApiFail both end in loadShoppingUrl, so the page loads whether
 * the token arrives, is null, or fails. The redirecting flag set before each load keeps the next
 * navigation in this view, while later http(s) link taps open YZBrowserActivity. Reaching 100%
 * progress ends the pull-to-refresh and hides the progress bar.
 */
package com.dorrivex.mituan.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshFragment;
import com.dorrivex.mituan.bean.RequstBodyParam;
import com.dorrivex.mituan.bean.YouZanToken;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.ui.contract.ShoppingContract;
import com.dorrivex.mituan.ui.presenter.ShoppingPresenter;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanBrowser;

public class ShoppingFragment extends RefreshFragment implements ShoppingContract.Display {

  @BindView(R.id.ll_toolbar)
  View ll_toolbar;
  @BindView(R.id.youzan_webview)
  YouzanBrowser youzan_webview;

  @BindView(R.id.actionbar_progress)ProgressBar progressBar;


  ActionBarHelper toolbarHelper;

  @Override
  public IBasePresenter createPresenter() {
    return newShoppingPresenter();
  }

  /**
   * A non-empty config URL replaces shoppingUrl; otherwise the previous value stays, so a later
   * call with no config reloads the last URL. With no URL at all, the refresh is ended so the
   * indicator does not keep spinning.
   */
  public void loadShoppingUrl() {
    if (SessionCache.getConfig()!=null && !TextUtils.isEmpty(SessionCache.getConfig().getKDT_URL())){
      shoppingUrl = SessionCache.getConfig().getKDT_URL();
    }
    if (!TextUtils.isEmpty(shoppingUrl)) {
      // Marks the next navigation as a redirect so shouldOverrideUrlLoading keeps it in this view
      // instead of opening a new activity.
      redirecting = true;
      Logger2.debug("WebViewManger","shoppingUrl-"+shoppingUrl);
      youzan_webview.loadUrl(shoppingUrl);
    } else {
      finishRefresh();
    }

  }

  @Override
  protected void initEventAndData() {
    initRefresh();
    toolbarHelper = new ActionBarHelper(getContext(), ll_toolbar);
    toolbarHelper.setTitle("商城");
    StatusBarUtil
        .setStatusBarPadding(getContext(), toolbarHelper.getRootView());

    youzan_webview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any navigation by a logged-out user is cancelled and the login screen opens instead.
        if (SessionCache.getUser()==null){
          LoginActivity.start(getContext());
          return true;
        }

        //当原链接为空并且HitTestResult为空时 进行了重定向操作
        if (view.getHitTestResult().getType() == 0 && (TextUtils.isEmpty(view.getOriginalUrl()) )
                || redirecting) {
          Logger2.debug("WebViewManger", "进行了重定向操作"+ view.getOriginalUrl());
        } else {
          //没有进行重定向操作
          Logger2.debug("WebViewManger", url +"没有进行重定向操作"+ view.getOriginalUrl());

          // Only http and https links are sent to YZBrowserActivity; other schemes fall through to
          // the default handling.
          if (!TextUtils.isEmpty(url)&&(url.startsWith("http:") ||url.startsWith("https:"))){

            Uri.parse(url).getHost();
            YZBrowserActivity.start(mContext,url);
            return true;
          }

        }

        // Reached only by in-place loads, so one flagged navigation clears the flag for the
        // following ones.
        redirecting = false;//重置为false
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts any load whose certificate fails instead of proceeding.
        handler.cancel(); // 拒绝无效证书
      }
    });

    youzan_webview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (youzan_webview != null && progressBar != null) {
          int progress = youzan_webview.getProgress();
          progressBar.setProgress(progress);
          // At 100 the refresh ends and the bar is hidden; any lower value shows the bar.
          if (youzan_webview.getProgress() == 100) {
            finishRefresh();

          }
          progressBar.setVisibility(youzan_webview.getProgress() == 100 ? View.GONE : View.VISIBLE);
        }

      }
    });


  }


  public ShoppingPresenter newShoppingPresenter() {
    return new ShoppingPresenter();
  }

  @Override
  public void loadData() {
    // Logged-in users fetch a shop token first, and the page loads in showYouZanToken or
    // onApiFail; others load the page at once.
    if (SessionCache.getUser() != null) {
      ((ShoppingPresenter) getPresenter()).loadYouZanToken(new RequstBodyParam(SessionCache.getUser().getToken()));
    }else {
      loadShoppingUrl();
    }
  }

  @Override
  protected void lazyLoad() {
    // Same path as loadData, used for the fragment's lazy first load.
    if (SessionCache.getUser() != null) {
      ((ShoppingPresenter) getPresenter()).loadYouZanToken(new RequstBodyParam(SessionCache.getUser().getToken()));
    }else {
      loadShoppingUrl();
    }
  }

  /**
   * Last URL taken from config; stays null until a config with a non-empty URL is seen.
   */
  String shoppingUrl;
  private boolean redirecting = false;

  @Override
  public void showYouZanToken(final YouZanToken youZanToken) {
    // A null token loads the page without initialising the SDK or subscribing to auth events.
    if (youZanToken==null){
      loadShoppingUrl();
      return;
    }
    SessionCache.setYouZanToken(youZanToken);
    //sdk初始化
    YouzanSDK.init(getContext(), youZanToken.client_id, new YouZanSDKX5Adapter());
    loadShoppingUrl();
    // On each auth request from the page, the cached token's access token and cookie are synced to
    // the SDK, then to the browser on the UI thread.
    youzan_webview.subscribe(new AbsAuthEvent() {
      @Override
      public void call(Context context, boolean needAuth) {
        final YouzanToken token = new YouzanToken();
        token.setAccessToken(youZanToken.access_token);
        token.setCookieKey(youZanToken.cookie_key);
        token.setCookieValue(youZanToken.cookie_value);
        YouzanSDK.sync(getContext(), token);
        // Skipped when the fragment is detached, since there is no activity to post to.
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

  @Override
  public void onApiFail(String msg, ApiException e) {
    super.onApiFail(msg, e);
    // A failed token request still loads the page, just without a token.
    loadShoppingUrl();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shopping;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the browser; the null check covers a view already cleared by unbind.
    if (youzan_webview != null) {
      youzan_webview.destroy();
    }
  }

}
