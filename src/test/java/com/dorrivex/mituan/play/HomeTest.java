package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.phone.PhoneFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab names the phone and the baby's pen; its phone page shows the banner and album sections the server lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void phonePageShowsAlbums() throws Exception {
        TestApp.bindPen("13900000501", "0A:0B:0C:0D:05:01"); // the family's baby has one pen
        SpUtils.putInternal("first", false); // a returning user: the main screen opens on Home
        MainActivity main = Home.open("13900000501");
        RecyclerView tabs = main.findViewById(R.id.recyclerview_tab);
        assertEquals("互动笔", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_name)).getText().toString());
        PhoneFragment phone = Home.phone(main);
        RecyclerView albums = phone.getView().findViewById(R.id.mRecyclerView);
        RecyclerView latest = phone.getView().findViewById(R.id.rv_latest);
        RecyclerView columns = phone.getView().findViewById(R.id.rv_column);
        System.out.println("ALBUMS " + albums.getAdapter().getItemCount() + " latest " + latest.getAdapter().getItemCount() + " cols " + columns.getAdapter().getItemCount());
        System.out.println(TestApp.server().log());
        assertTrue(albums.getAdapter().getItemCount() > 0);
    }
}
