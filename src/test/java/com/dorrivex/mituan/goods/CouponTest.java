/*
 * Checks that a child's pen coupon can be claimed from the Mine tab, with the Goods helpers doing
 * the set-up at the backend and building the screens. A family with one child is created, a pen is
 * registered to that child, and the coupon icon on the first child row is tapped. The test expects
 * a toast and the coupon screen. Then a fresh main screen must show that row without a visible
 * coupon icon.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.activity.CouponActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coupon that comes with a child's pen is claimed from the Mine tab, once. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void penCouponIsClaimedOnce() throws Exception {
        JsonObject family = Goods.family("13900003001");
        // Ties a pen MAC address to the child created just above; the child id comes from the
        // familyAdd reply's new_child_id field.
        Goods.call("app/Device/regDevice", "\"child_id\":" + family.get("new_child_id").getAsString()
                + ",\"device_mac\":\"AA:BB:CC:00:30:01\"", SessionCache.getUser());
        // Tab index 3 is the tab that holds the child list with the coupon icon.
        MainActivity main = Goods.main(3);
        Goods.tap(main.findViewById(R.id.recyclerview_child), 0, R.id.iv_coupon);
        assertEquals("领取优惠券成功", ShadowToast.getTextOfLatestToast());
        // Goods.next skips started intents that have no component, then builds the next real
        // screen.
        assertEquals(CouponActivity.class, Goods.next().getClass());
        // A second main screen is built, so the row shows the state after the claim rather than
        // the first screen's views.
        RecyclerView babies = Goods.main(3).findViewById(R.id.recyclerview_child);
        // Tapping the row itself (id 0) lays it out, so its view holder exists for the check
        // below.
        Goods.tap(babies, 0, 0);
        // Either GONE or INVISIBLE passes.
        assertNotEquals(View.VISIBLE, babies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_coupon).getVisibility());
    }
}
