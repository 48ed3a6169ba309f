/*
 * Checks binding goods to a family from the Discover tab. Each test gets a logged-in phone and a
 * family through Goods and opens the main screen on tab 1. It then taps the first item of section
 * 1 of the Discover fragment to reach the bind screen, selects the first product and taps bind.
 * The first test expects a success dialog, the second a refusal toast.
 */
package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.widget.dialog.GiveProductDialog;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods not yet bound are bound to the family from the Discover tab's notice; a family never gets a product twice. */
@RunWith(RobolectricTestRunner.class)
public class BindGoodsTest {

    @Test
    public void noticeOpensBindScreenAndBindsToMainFamily() throws Exception {
        JsonObject family = Goods.family("13900002401");
        MainActivity main = Goods.main(1);
        // Row 0 of section 1 on the Discover tab is the notice that opens the bind screen.
        Goods.tap(Goods.section(Goods.fragment(main, TabDiscoverFragment.class), 1), 0, R.id.rl_content);
        Activity bind = Goods.next();
        // The bind screen shows the main family's name, matched against the name field of the
        // family Goods.family returned.
        assertEquals(family.get("name").getAsString(), ((TextView) bind.findViewById(R.id.tv_famliy_name)).getText().toString());
        // Tapping the first product's banner selects that product for binding.
        Goods.tap(bind.findViewById(R.id.mRecyclerView), 0, R.id.fl_banner);
        bind.findViewById(R.id.tv_bind).performClick();
        TestApp.settle();
        GiveProductDialog done = Goods.dialog(bind, GiveProductDialog.class);
        assertEquals("绑定成功!", ((TextView) done.getView().findViewById(R.id.tv_content)).getText().toString());
        // Closing the success dialog with tv_sure finishes the bind screen.
        done.getView().findViewById(R.id.tv_sure).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void givingAProductTheFamilyOwnsIsRefusedWithItsName() throws Exception {
        JsonObject family = Goods.family("13900002402");
        // The user's first unbound product is bound to the family at the backend, so the family
        // already owns it before the screen is used.
        JsonElement mine = Goods.call("mall-mallgoods/not-bind-list", "\"x\":0", SessionCache.getUser());
        Goods.call("mall-mallgoods/bind-goods", "\"family_id\":" + family.get("id") + ",\"user_goods_id\":["
                + mine.getAsJsonArray().get(0).getAsJsonObject().get("user_goods_id") + "]", SessionCache.getUser());
        TestApp.login("13900002403"); // no family of its own: the bind screen gives by family ID
        MainActivity main = Goods.main(1);
        Goods.tap(Goods.section(Goods.fragment(main, TabDiscoverFragment.class), 1), 0, R.id.rl_content);
        Activity bind = Goods.next();
        Goods.tap(bind.findViewById(R.id.mRecyclerView), 0, R.id.fl_banner);
        ((TextView) bind.findViewById(R.id.et_family_id)).setText(family.get("id").getAsString());
        bind.findViewById(R.id.tv_bind).performClick();
        TestApp.settle();
        // The refusal toast names the product the family already owns, 点读绘本·动物园.
        assertEquals("当前家庭已拥有点读绘本·动物园，绑定失败", ShadowToast.getTextOfLatestToast());
    }
}
