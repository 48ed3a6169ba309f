package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.GoodsDetailActivity;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.widget.dialog.ActiveProductDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
