package com.dorrivex.mituan.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.device.DeviceFragment;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: play on the pen from its page on the Home tab; the pen's state as the server answers it. */
@RunWith(RobolectricTestRunner.class)
public class PenPlayTest {

    @Test
    public void playsNextAndPausesOnPen() throws Exception {
        MainActivity main = Pen.homeWithPen("13900000701", "0A:0B:0C:0D:07:01");
        String pen = "MT0A0B0C0D0701";
        int child = DeviceManager.getInstance().getDeviceBean(pen).getId();
        for (int story : new int[] {101, 102, 103}) { // the playing list becomes 103, 102, 101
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
}
