package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An album opened from a Home column: its stories, collect, share, play on the phone, add to my list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void albumFromHomeCollectsSharesAndPlays() throws Exception {
        MainActivity main = Home.open("13900000801");
        Activity album = Home.playAlbum(main);
        assertEquals("经典童话", ((TextView) album.findViewById(R.id.tv_album_title)).getText().toString());
        assertEquals(3, ((BaseQuickAdapter<?, ?>) ((RecyclerView) album.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MusicPlayer.getInstance().getPlaybackState());
        assertEquals(101, MusicPlayer.getInstance().getPlaylist().getSongs().get(0).getId());
        album.findViewById(R.id.ll_fav).performClick();
        TestApp.settle();
        assertEquals("取消收藏", ((TextView) album.findViewById(R.id.tv_fav)).getText().toString());
        album.findViewById(R.id.tv_share).performClick();
        TestApp.settle();
        assertTrue(TestApp.server().log().contains("app/Share/shareInfo"));
        album.findViewById(R.id.iv_add_album).performClick();
        TestApp.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
