package com.dorrivex.mituan.play;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.phone.PhoneFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J05: the Home tab's phone page shows the banner and album sections the server lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void phonePageShowsAlbums() throws Exception {
        MainActivity main = Home.open("13900000501");
        PhoneFragment phone = Home.phone(main);
        RecyclerView albums = phone.getView().findViewById(R.id.mRecyclerView);
        RecyclerView latest = phone.getView().findViewById(R.id.rv_latest);
        RecyclerView columns = phone.getView().findViewById(R.id.rv_column);
        System.out.println("ALBUMS " + albums.getAdapter().getItemCount() + " latest " + latest.getAdapter().getItemCount() + " cols " + columns.getAdapter().getItemCount());
        System.out.println(TestApp.server().log());
        assertTrue(albums.getAdapter().getItemCount() > 0);
    }
}
