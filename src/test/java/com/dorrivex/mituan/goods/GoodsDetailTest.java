/*
 * Walks the my-goods section of Discover for a family with activated goods and a registered pen.
 * The update hint must show only on the picture book's row, and its dialog must open with the
 * expected text. The book's detail screen must show two packs in the child fragment. The first
 * pack's status triggers a download-mtfp request, and the second pack's button opens the shop
 * browser.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.adapter.MyGoodsAdapter;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.ui.fragment.ChildGoodsFragment;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.ProductUpdateContentDialog;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My goods tell of their updated content and open their detail with the child's page; a content pack goes to the child's pen, a paid one only to the shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Test
    public void childPageDownloadsPackToPenAndPaidPackGoesToShop() throws Exception {
        JsonObject family = Goods.family("13900002501");
        // Goods must be activated, or they would not appear under my goods with their packs.
        Goods.bindAll(family, true);
        // The pen gives the pack download a device to go to.
        Goods.call("app/Device/regDevice", "\"child_id\":" + family.get("new_child_id").getAsString()
                + ",\"device_mac\":\"AA:BB:CC:00:25:01\"", SessionCache.getUser());
        MainActivity main = Goods.main(1);
        // Section 3 is my goods, as listed in Goods.section.
        RecyclerView mine = Goods.section(Goods.fragment(main, TabDiscoverFragment.class), 3);
        List<ProductBean> goods = ((MyGoodsAdapter) mine.getAdapter()).getData();
        // The list order is not assumed: if row 0 has goods_id 1 then book is 0, otherwise 1, and
        // 1 - book is the other of the two rows.
        int book = goods.get(0).getGoods_id() == 1 ? 0 : 1; // the picture book with two packs, its content newer than the family saw
        assertEquals(View.VISIBLE, mine.findViewHolderForAdapterPosition(book).itemView.findViewById(R.id.tv_see_update).getVisibility());
        assertNotEquals(View.VISIBLE, mine.findViewHolderForAdapterPosition(1 - book).itemView.findViewById(R.id.tv_see_update).getVisibility());
        Goods.tap(mine, book, R.id.tv_see_update);
        ProductUpdateContentDialog update = Goods.dialog(main, ProductUpdateContentDialog.class);
        assertEquals("内容有更新", ((TextView) update.getView().findViewById(R.id.tv_new)).getText().toString());
        update.dismiss();
        Goods.tap(mine, book, R.id.rootView);
        Activity detail = Goods.next();
        TestApp.settle();
        // Goods.dialog finds any fragment type, so it locates the child fragment among the detail
        // screen's fragments.
        ChildGoodsFragment child = Goods.dialog(detail, ChildGoodsFragment.class);
        RecyclerView packs = child.getView().findViewById(R.id.mRecyclerView);
        assertEquals(2, packs.getAdapter().getItemCount());
        Goods.tap(packs, 0, R.id.tv_status);
        // The status control on pack 0 must send the download request to the server.
        assertTrue(TestApp.server().log().contains("mall-mallgoods/download-mtfp"));
        Goods.tap(packs, 1, R.id.tv_bt);
        // The paid pack's button opens a browser screen rather than downloading.
        Activity shop = Goods.next();
        assertEquals(YZBrowserActivity.class, shop.getClass());
    }
}
