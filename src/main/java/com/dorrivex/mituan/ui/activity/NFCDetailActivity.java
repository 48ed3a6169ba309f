/*
 * Shows an NFC item's description in a WebView under a collapsing toolbar. initialize reads a
 * ProductBean from "extra_data" and requests the item by its user_goods_id through
 * ApiFactory.createGoLang. It then loads the returned HTML description. The back icon hands off to
 * the superclass's back handling.
 */
package com.dorrivex.mituan.ui.activity;

import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.NFCBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;

public class NFCDetailActivity extends BaseAppActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbar;
    ProductBean product;

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        // 设置折叠后的标题字体样式
        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        // product must be present, since its user_goods_id is the only request parameter.
        product = (ProductBean) getIntent().getSerializableExtra("extra_data");
        ApiFactory.createGoLang(GoLangApiService.class).getNfcDetail(ParamsBuilder.newBuilder()
                .put("user_goods_id", product.getUser_goods_id()).build())
                .compose(new ActivityObserver(this))
                .subscribe(new SuccessCallback<NFCBean>() {
                    @Override
                    public void onSuccess(NFCBean data) {
                        showDescribe(data);
                    }

                    public void showDescribe(NFCBean bean) {
                        // A null response is ignored, so the WebView stays blank.
                        if (bean != null) {
                            // The charset in the MIME type tells WebView to read the text as
                            // UTF-8. Loading with a base URL keeps characters such as '#' and '%' as they are.
                            webView.loadDataWithBaseURL(null, bean.getDescribe(), "text/html; charset=UTF-8", "UTF-8", null);
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_detail;
    }


    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                // Calls the superclass's back handling directly, the same path the system back key
                // takes because this class does not override it.
                super.onBackPressed();
                break;
        }
    }

}
