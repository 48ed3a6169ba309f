package com.dorrivex.mituan.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.album.list.AlbumListFragment;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.VipDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vip story asks a member of no VIP family to join: the price plans are shown, and paying leaves the family unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void vipStoryShowsPlansAndStaysUnpaid() throws Exception {
        int family = Goods.family("13900003101").get("id").getAsInt();
        SessionCache.getUser().setMain_family_id(family); // as the app keeps it after creating the family
        AppCompatActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("data", 13)).setup().get();
        TestApp.settle();
        // No screen of the tree hosts the album's story list (AlbumListFragment): the test hosts it in the album screen it casts to.
        AlbumListFragment list = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", new Gson().fromJson(Goods.call("app/Story/albumDetail", "\"id\":13", SessionCache.getUser()), AlbumBean.class));
        list.setArguments(args);
        album.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Goods.tap(list.getView().findViewById(R.id.mRecyclerView), 0, R.id.iv_play);
        VipDialog vip = Goods.dialog(album, VipDialog.class);
        assertEquals(2, ((RecyclerView) vip.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        vip.getView().findViewById(R.id.ll_wechat).performClick();
        TestApp.settle();
        assertEquals(0, Goods.call("app/User/userInfo", "\"x\":0", SessionCache.getUser()).getAsJsonObject().get("is_vip").getAsInt());
        Goods.tap(list.getView().findViewById(R.id.mRecyclerView), 0, R.id.iv_play);
        assertEquals(true, Goods.dialog(album, VipDialog.class) != null); // the gate stays
    }
}
