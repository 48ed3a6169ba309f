/*
 * Opens the full my-goods list from the Discover section's more link and picks the number card.
 * The card's detail screen must load a web page whose HTML holds the expected NFC text. Both goods
 * are bound and activated first, so the full list holds two items.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.activity.NFCDetailActivity;
import com.dorrivex.mituan.ui.adapter.MyGoodsAdapter;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the list of all my goods, the number card, an NFC product, opens its NFC description. */
@RunWith(RobolectricTestRunner.class)
public class NfcDetailTest {

    @Test
    public void allGoodsListOpensCardDescription() throws Exception {
        Goods.bindAll(Goods.family("13900002601"), true);
        MainActivity main = Goods.main(1);
        RecyclerView mine = Goods.section(Goods.fragment(main, TabDiscoverFragment.class), 3);
        ((View) mine.getParent()).findViewById(R.id.tv_more).performClick();
        Activity all = Goods.next();
        TestApp.settle();
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        List<ProductBean> goods = ((MyGoodsAdapter) list.getAdapter()).getData();
        // Two items: the starter goods that bindAll bound.
        assertEquals(2, goods.size());
        // Picks the row whose goods_id is 2, the card, whichever position it landed at.
        Goods.tap(list, goods.get(0).getGoods_id() == 2 ? 0 : 1, R.id.rootView);
        Activity nfc = Goods.next();
        assertEquals(NFCDetailActivity.class, nfc.getClass());
        TestApp.settle();
        // The description is loaded as data with a base URL, so the check reads that last call
        // through the WebView shadow.
        assertTrue(shadowOf((WebView) nfc.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("NFC502"));
    }
}
