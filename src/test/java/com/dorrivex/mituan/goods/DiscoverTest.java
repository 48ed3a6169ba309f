package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.GoodsDetailActivity;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.ActiveProductDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Discover tab puts the family's goods not yet activated first; a tap activates one and its dialog leads to the detail. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void notActivatedGoodsActivateAndOpenDetail() throws Exception {
        Goods.bindAll(Goods.family("13900002301"), false);
        MainActivity main = Goods.main(1);
        TabDiscoverFragment discover = Goods.fragment(main, TabDiscoverFragment.class);
        assertTrue(discover.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.mRecyclerView).getChildCount() > 0); // rows on the default screen
        assertEquals(3, Goods.section(discover, 5).getAdapter().getItemCount());
        Goods.tap(Goods.section(discover, 0), 0, R.id.rootView);
        assertTrue(TestApp.server().log().contains("mall-mallgoods/active-goods"));
        ActiveProductDialog dialog = Goods.dialog(main, ActiveProductDialog.class);
        dialog.getView().findViewById(R.id.tv_detail).performClick();
        Activity detail = Goods.next();
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        assertEquals("点读绘本·动物园", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A sideways scroll that leaves the second current-use card nearest the start snaps that card's left edge to 14 dp. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the 1080 x 1920 px screen Goods lays rows out on
    public void currentUseRowSnapsNearestCardToStart() throws Exception {
        JsonObject family = Goods.family("13900002302");
        Goods.call("app/Family/childAdd", "\"family_id\":" + family.get("id") + ",\"child_name\":\"二宝\"", SessionCache.getUser()); // a third card, so the row scrolls
        Goods.bindAll(family, false);
        RecyclerView row = Goods.section(Goods.fragment(Goods.main(1), TabDiscoverFragment.class), 0);
        LinearLayoutManager lm = (LinearLayoutManager) row.getLayoutManager();
        SnapHelper helper = (SnapHelper) row.getOnFlingListener();
        row.scrollBy(320, 0); // cards are 30 + 429 + 30 px after a 30 px margin: the second now starts at 519 - 320 = 199
        View snap = helper.findSnapView(lm);
        assertEquals(1, lm.getPosition(snap));
        assertArrayEquals(new int[] {199 - 42, 0}, helper.calculateDistanceToFinalSnap(lm, snap)); // 14 dp = 42 px short of the edge
    }
}
