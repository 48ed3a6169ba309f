package com.dorrivex.mituan.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.ui.adapter.DiscoverAdapter;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support for the goods jobs: a user with a family and a child, the main screen, rows and screens. */
final class Goods {
    private Goods() {
    }

    /** Logs a phone in, gives it a family with one child at the backend (set-up) and answers that reply's data. */
    static JsonObject family(String phone) throws Exception {
        UserBean u = TestApp.login(phone);
        return call("app/Family/familyAdd", "\"child_name\":\"小宝\",\"child_sex\":1", u).getAsJsonObject();
    }

    /** Binds the user's starter goods to the family, and activates them when asked (set-up); answers their user_goods ids. */
    static List<Integer> bindAll(JsonObject family, boolean activate) throws Exception {
        UserBean u = SessionCache.getUser();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement g : call("mall-mallgoods/not-bind-list", "\"x\":0", u).getAsJsonArray()) {
            ids.add(g.getAsJsonObject().get("user_goods_id").getAsInt());
        }
        call("mall-mallgoods/bind-goods", "\"family_id\":" + family.get("id") + ",\"user_goods_id\":" + ids, u);
        for (int id : activate ? ids : new ArrayList<Integer>()) call("mall-mallgoods/active-goods", "\"user_goods_id\":" + id, u);
        return ids;
    }

    /** A backend call the test makes itself as set-up, for the logged-in user; answers the reply's data. */
    static JsonElement call(String path, String fields, UserBean u) throws Exception {
        String host = path.startsWith("app/") ? "/api.service.example/" : "/m.service.example/p/";
        String reply = TestApp.post(TestApp.server().url() + host + path,
                "{\"token\":\"" + u.getToken() + "\",\"user_id\":" + u.getUser_id() + "," + fields + "}");
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    /** The main screen of a returning user (the first start opens the Mine tab instead of Home), on the given tab. */
    static MainActivity main(int tab) throws Exception {
        SpUtils.putInternal("first", false);
        DeviceManager.getInstance().clearChildren(); // a new process: no children cached from an earlier test's user
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.onTabSelect(tab);
        TestApp.settle();
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static <T extends Fragment> T dialog(Activity a, Class<T> type) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The inner list of the Discover section of the given type (0 current use, 1 notices, 2 recent, 3 my goods, 4 new, 5 mall). */
    static RecyclerView section(TabDiscoverFragment discover, int type) {
        RecyclerView outer = discover.getView().findViewById(R.id.mRecyclerView);
        layout(outer);
        List<DiscoverBean> data = ((DiscoverAdapter) outer.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == type) {
                outer.scrollToPosition(i);
                layout(outer);
                return outer.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps row pos of a list (the row itself when id is 0, else a view in it), as the user does. */
    static void tap(RecyclerView rv, int pos, int id) throws InterruptedException {
        rv.scrollToPosition(pos);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        TestApp.settle();
    }

    /** The next screen the app asked for, opened as the host does. */
    static Activity next() throws Exception {
        TestApp.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent.getComponent() == null) { // the system's permission request the main screen asked for
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
