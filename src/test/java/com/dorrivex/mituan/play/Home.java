package com.dorrivex.mituan.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.audio.MusicConnector;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.home.HomeFragment;
import com.dorrivex.mituan.ui.play.phone.PhoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test support for the listening jobs: the main screen of a logged-in user and its phone page. */
final class Home {
    private static ActivityController<MainActivity> last;

    private Home() {
    }

    static MainActivity open(String phone) throws Exception {
        TestApp.login(phone);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        freshProcess();
        last = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        return last.get();
    }

    /** Taps row pos of a list as the user does (the row's own click, or a view in it when id != 0). */
    static void tap(View list, int pos, int id) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        TestApp.settle();
    }

    /** The next screen the app asked for, opened as the host does. */
    static Activity next() throws Exception {
        TestApp.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Plays the first album of the first Home column on the phone, as the user does: column row, album, "play". */
    static Activity playAlbum(MainActivity main) throws Exception {
        RecyclerView columns = phone(main).getView().findViewById(R.id.rv_column);
        tap(columns, 0, 0);
        tap(columns.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler_story), 0, 0);
        Activity album = next();
        await(() -> ((RecyclerView) album.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        album.findViewById(R.id.tv_play).performClick();
        await(() -> MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        return album;
    }

    /** Lets replies arrive until the screen shows what they bring (a busy machine answers slower). */
    static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 10 && !shown.getAsBoolean(); i++) TestApp.settle();
    }

    /** Each test is a new start of the app: the player singletons forget the service of an earlier test. */
    private static void freshProcess() throws Exception {
        Object[][] fields = {{MusicPlayer.getInstance(), "musicService"}, {MusicPlayer.getInstance(), "mediaPlayer"},
                {MusicConnector.withContext(null), "service"}};
        for (Object[] f : fields) {
            Field field = f[0].getClass().getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(f[0], null);
        }
    }

    /** Closes the main screen at the end of a test, as the user leaving the app does (its player views let go). */
    static void close() {
        if (last != null) last.pause().stop().destroy();
        last = null;
    }

    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }

    static PhoneFragment phone(MainActivity main) {
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (f instanceof PhoneFragment) return (PhoneFragment) f;
        }
        return null;
    }
}
