package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.ui.fragment.ShoppingFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Shop tab loads the store with the shop log-in fetched from the server; a product link opens in its own browser screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void storeLoadsWithTokenAndProductOpensInBrowser() throws Exception {
        int user = TestApp.login("13900002901").getUser_id();
        MainActivity main = Goods.main(2);
        assertEquals("user" + user, SessionCache.getYouZanToken().cookie_value);
        YouzanBrowser web = Goods.fragment(main, ShoppingFragment.class).getView().findViewById(R.id.youzan_webview);
        String store = SessionCache.getConfig().getKDT_URL();
        assertEquals(store, web.getUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(web, store); // the store page's own redirect
        web.getWebViewClient().shouldOverrideUrlLoading(web, store + "?item=1"); // the user taps a product
        assertEquals(YZBrowserActivity.class, Goods.next().getClass());
    }
}
