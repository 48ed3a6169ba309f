package com.dorrivex.mituan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.adapter.DeviceStoryAdapter;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.device.DeviceFragment;
import com.dorrivex.mituan.widget.adapter.DeviceAlbumAdapter;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Play on the pen from its page on the Home tab; the pen's state as the server answers it; no VIP story for an unpaid family. */
@RunWith(RobolectricTestRunner.class)
public class PenPlayTest {

    /** A new pen's first story comes from its detail screen; the player is told its length, then plays the next and pauses. */
    @Test
    public void playsNextAndPausesOnPen() throws Exception {
        MainActivity main = Pen.homeWithPen("13900000701", "0A:0B:0C:0D:07:01");
        String pen = "MT0A0B0C0D0701";
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        Fragment page = penPage(main);
        RecyclerView latest = page.getView().findViewById(R.id.rv_latest);
        StoryBean first = ((StoryAdapter) latest.getAdapter()).getItem(1); // the newest free story
        Pen.tapRow(latest, 1, 0);
        Pen.tap(Pen.next(), R.id.tv_play);
        assertEquals(String.valueOf(first.getId()), DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        Pen.tapRow(page.getView().findViewById(R.id.mRecyclerView), 0, R.id.iv_list);
        Activity player = Pen.next();
        assertEquals("00:01", ((TextView) player.findViewById(R.id.tv_play_time)).getText().toString()); // the story's length
        List<Song> list = ((DeviceStoryAdapter) ((RecyclerView) player.findViewById(R.id.recyclerview)).getAdapter()).getData();
        Pen.tapRow(player.findViewById(R.id.recyclerview), 1, 0);
        assertEquals(String.valueOf(list.get(1).getId()), DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        Pen.tap(player, R.id.iv_next);
        assertEquals(String.valueOf(list.get(2).getId()), DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        Pen.tap(player, R.id.iv_play_control);
        assertEquals(EnumDeviceStatus.PAUSE.getStringValue(), DeviceManager.getInstance().getDeviceInfo(pen).getState());
    }

    /** The play button on the pen page's album card starts that album on the pen, from its first story. */
    @Test
    public void albumCardPlaysTheAlbumOnPen() throws Exception {
        MainActivity main = Pen.homeWithPen("13900000703", "0A:0B:0C:0D:07:03");
        String pen = "MT0A0B0C0D0703";
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        Fragment page = penPage(main);
        RecyclerView albums = page.getView().findViewById(R.id.mRecyclerView);
        AlbumBean album = ((DeviceAlbumAdapter) albums.getAdapter()).getItem(0);
        Pen.tapRow(albums, 0, R.id.fl_play);
        assertEquals(String.valueOf(album.getStoryList().get(0).getId()), DeviceManager.getInstance().getDeviceInfo(pen).getAid());
        assertEquals(EnumDeviceStatus.PLAY.getStringValue(), DeviceManager.getInstance().getDeviceInfo(pen).getState());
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
        assertFalse(onPen.contains(103));
        assertTrue(onPen.contains(101));
        assertEquals("已添加到播放列表的下一曲播放", ShadowToast.getTextOfLatestToast());
    }

    /** The pen's page on the Home tab. */
    private static Fragment penPage(MainActivity main) {
        Fragment page = null;
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof DeviceFragment) page = f;
        }
        return page;
    }
}
