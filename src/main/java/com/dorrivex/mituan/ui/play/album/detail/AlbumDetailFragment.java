/*
 * Shows an album's details in a fragment: a five-column grid of the distinct labels found on the
 * album's stories, and a WebView rendering the album description as HTML. initialize reads the
 * serialized AlbumBean from the "data" argument, builds the label list and attaches the adapter.
 * It then calls setupWebView, which relies on that album field already being set.
 */
package com.dorrivex.mituan.ui.play.album.detail;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.util.EmptyUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.widget.adapter.DetailLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mWebView)
    WebView mWebView;

    private DetailLabelAdapter labelAdapter;

    private AlbumBean album;

    @Override
    protected void initialize() {
        // The fragment must be created with an AlbumBean under the "data" key; without it album is
        // null and the loop below throws.
        album = (AlbumBean) getArguments().getSerializable("data");

        // Labels keep first-appearance order and are deduplicated by exact string: stories
        // labelled "a,b" and "b,c" give [a, b, c]. Parts are not trimmed, so "a, b" yields " b",
        // which is distinct from "b".
        List<String> labels = new ArrayList<>();
        for (StoryBean storyBean : album.getStoryList()) {

            if (EmptyUtils.isNotEmptyText(storyBean.getLabel())) {
                String[] s = storyBean.getLabel().split(",");
                for (int i = 0; i < s.length; i++) {
                    if (!labels.contains(s[i])) {
                        labels.add(s[i]);
                    }
                }

            }
        }

        labelAdapter = new DetailLabelAdapter(R.layout.item_story_detail_label, labels);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(labelAdapter);

        setupWebView();
    }

    /**
     * Must run after album is assigned, since it ends by loading album.getDescription() into the
     * WebView.
     */
    public void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

        //缩放操作
        webSettings.setSupportZoom(true);       //支持缩放，默认为true。是下面那个的前提。

        webSettings.setBuiltInZoomControls(true);   //设置内置的缩放控件,若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);   //设置原生的缩放控件

        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否开启DOM storage(localstorage)的接口
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setBlockNetworkImage(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-empty link is loaded inside this same WebView and true is returned, so
                // the system does not hand it elsewhere; an empty URL is swallowed without loading
                // anything.
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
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
            }
        });

        // With a null base URL the description is rendered as a standalone HTML string decoded as
        // UTF-8.
        mWebView.loadDataWithBaseURL(null, album.getDescription(), "text/html", "utf-8", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_detail;
    }
}
