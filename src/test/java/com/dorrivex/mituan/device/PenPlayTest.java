package com.dorrivex.mituan.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.device.DeviceFragment;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J07: play on the pen from its page on the Home tab; the pen's state as the server answers it; no VIP story for an unpaid family. */
@RunWith(RobolectricTestRunner.class)
public class PenPlayTest {

    @Test
    public void playsNextAndPausesOnPen() throws Exception {
        MainActivity main = Pen.homeWithPen("13900000701", "0A:0B:0C:0D:07:01");
        String pen = "MT0A0B0C0D0701";
        int child = DeviceManager.getInstance().getDeviceBean(pen).getId();
        for (int story : new int[] {101, 102, 201}) { // the playing list becomes 201, 102, 101
            TestApp.post(TestApp.server().url() + "/api.service.example/app/Story/storyItemAdd", "{\"token\":\""
                    + SessionCache.getUser().getToken() + "\",\"child_id\":" + child + ",\"story_id\":" + story + "}");
        }
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceFragment) Pen.tapRow(f.getView().findViewById(R.id.mRecyclerView), 0, R.id.iv_list);
            }
        }
        Activity player = Pen.next();
        Pen.tapRow(player.findViewById(R.id.recyclerview), 1, 0);
        assertEquals("102", DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        Pen.tap(player, R.id.iv_next);
        assertEquals("101", DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        Pen.tap(player, R.id.iv_play_control);
        assertEquals("PAUSE", DeviceManager.getInstance().getDeviceInfo(pen).getState());
    }

    @Test
    public void vipStoryIsNotAddedToThePenOfAFamilyThatHasNotPaid() throws Exception {
        MainActivity main = Pen.homeWithPen("13900000702", "0A:0B:0C:0D:07:02");
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0); // the pen's page: stories now go to the pen
        AppCompatActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("data", 11)).setup().get();
        TestApp.settle();
        for (int row : new int[] {2, 0}) { // 龟兔赛跑 (vip), then 小兔子乖乖 (free): each queued next on the pen from its dialog
            Pen.tapRow(album.findViewById(R.id.mRecyclerView), row, 0);
            List<Fragment> shown = album.getSupportFragmentManager().getFragments();
            shown.get(shown.size() - 1).getView().findViewById(R.id.tv_next).performClick();
            TestApp.settle();
        }
        List<Integer> onPen = new ArrayList<>();
        for (StoryBean s : DeviceManager.getInstance().getAlbum("").getStoryList()) onPen.add(s.getId());
        assertEquals(Arrays.asList(101), onPen);
        assertEquals("已添加到播放列表的下一曲播放", ShadowToast.getTextOfLatestToast());
    }
}
