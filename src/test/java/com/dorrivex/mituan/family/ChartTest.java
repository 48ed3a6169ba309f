/*
 * Fills in listen records at the backend and checks that the listening chart shows them per
 * listener. Two stories are listened to with child_id 0 and one with the baby's id. The chart
 * activity is then built directly, and after settling the phone tab and then the first child's tab
 * are checked for the count and for the first story listed.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.user.chart.UserChartActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The listening chart (no screen of the app opens it): the phone's and a child's counts and listen records. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Test
    public void phoneAndChildChartsShowWhatWasListened() throws Exception {
        // The baby's id comes from the childList of the familyAdd reply that Ui.family returns.
        int child = Ui.family("13900000151").getAsJsonArray("childList").get(0).getAsJsonObject().get("id").getAsInt();
        UserBean u = SessionCache.getUser();
        // A child_id of 0 counts the listen for the phone itself rather than for a child.
        Ui.call("app/Story/listen", "\"id\":101,\"child_id\":0", u);
        Ui.call("app/Story/listen", "\"id\":102,\"child_id\":0", u);
        Ui.call("app/Story/listen", "\"id\":201,\"child_id\":" + child, u);
        Activity chart = Robolectric.buildActivity(UserChartActivity.class).setup().get();
        TestApp.settle();
        assertEquals("手机", text(chart, R.id.rbtn_phone));
        // The two phone listens (stories 101 and 102) give a count of 2; the child's single listen
        // is kept apart.
        assertEquals("2", text(chart, R.id.tv_story));
        assertEquals("三只小猪", text(row(chart, R.id.mRecyclerView, 0), R.id.tv_content));
        // ivFirst switches the chart to the first child, named 豆豆 by Ui.family.
        tap(chart, R.id.ivFirst);
        assertEquals("豆豆", text(chart, R.id.rbtn_first));
        assertEquals("1", text(chart, R.id.tv_story));
        assertEquals("两只老虎", text(row(chart, R.id.mRecyclerView, 0), R.id.tv_content));
    }
}
