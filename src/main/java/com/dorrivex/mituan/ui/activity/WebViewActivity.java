/*
 * Shows either a web page or a raw HTML string in a WebView, with a progress bar. start passes the
 * content under "data" and the title under "EXTRA_TITLE". initialize sets the title and calls
 * initWebView. initWebView turns on JavaScript and DOM storage, keeps every link navigation inside
 * this WebView, and adds a new client_req_id header to each URL load. A value that starts with
 * "http" is loaded as a URL, and any other non-empty value is rendered as HTML. loadHtml renders
 * HTML content with the body's border, margin and padding set to zero.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.network.ParamsBuilder;

import java.util.UUID;

public class WebViewActivity extends BaseAppActivity {

    @BindView(R.id.mWebView)
    protected WebView mWebView;
    @BindView(R.id.actionbar_progress)
    ProgressBar actionbar_progress;

    /**
     * Holds either a URL or an HTML string; initWebView tells them apart by the "http" prefix.
     */
    private String url;

    public static void start(Context act,String url,String title){
        Intent intent = new Intent(act, WebViewActivity.class);
        intent.putExtra("data",url);
        intent.putExtra("EXTRA_TITLE",title);
        act.startActivity(intent);
    }

    @Override
    protected void initialize() {
        // The title is null when the intent has no "EXTRA_TITLE".
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        url = getIntent().getStringExtra("data");
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    public void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//打开js
        settings.setBuiltInZoomControls(false);//缩放
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存
        settings.setDomStorageEnabled(true);//开启DOM
        settings.setAppCacheEnabled(true);//开启 Application Caches 功能
        settings.setBlockNetworkImage(false);
        // Together these lay the page out at the width of its viewport and zoom out to fit it on
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is reloaded with a new random UUID as its client_req_id header.
                if (!TextUtils.isEmpty(url))
                    view.loadUrl(url, ParamsBuilder.create().put("client_req_id", UUID.randomUUID().toString()).buildMap());
                // Returning true stops the WebView from loading the link itself, so only the
                // loadUrl above loads it. An empty link loads nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The binding sets these fields to null on unbind, so late progress events stop
                // here.
                if (mWebView == null || actionbar_progress == null) return;
                actionbar_progress.setProgress(newProgress);
                Logger2.debug("YOUZAN_WEB---" + actionbar_progress.getProgress());
                // The bar is hidden when the WebView's own progress is 100 and shown otherwise.
                actionbar_progress.setVisibility(mWebView.getProgress() == 100 ? View.GONE : View.VISIBLE);
            }


        });
        // The prefix test also accepts "https".
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            mWebView.loadUrl(url, ParamsBuilder.create().put("client_req_id", UUID.randomUUID().toString()).buildMap());
        } else if (!TextUtils.isEmpty(url)) {
            // A null or empty value loads nothing. Loading with a base URL keeps characters such as
            // '#' and '%' as they are.
            mWebView.loadDataWithBaseURL(null, url, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    protected void loadHtml(String content) {
        if(mWebView!=null){
            // Prepends a style that sets the body's border, margin and padding to zero. Loading with a
            // base URL keeps characters such as '#' and '%' as they are.
            mWebView.loadDataWithBaseURL(null, "<style>body{border:0"+";margin:0"+";padding:0"+";} </style>"+content, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

}
