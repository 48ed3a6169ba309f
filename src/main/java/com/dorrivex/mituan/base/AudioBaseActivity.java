package com.dorrivex.mituan.base;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.play.control.PlayControlFragment;

public abstract class AudioBaseActivity<P extends IBasePresenter> extends BaseAppActivity<P> {

    public PlayControlFragment playControlFragment;

    @Override
    protected void initContentView() {
        super.initContentView();
        addPlayControl();

        // Uses the application context rather than the activity, and runs after the superclass has
        // set up content.
        MusicPlayer.init(getApplicationContext());
    }

    /**
     * The play bar at the bottom of every audio screen, laid over its content. It is added before
     * initialize() so subclasses can register listeners on it there; a recreated screen keeps the
     * one the fragment manager restored.
     */
    protected void addPlayControl() {
        playControlFragment = (PlayControlFragment) getSupportFragmentManager().findFragmentByTag("play_control");
        if (playControlFragment == null) {
            playControlFragment = new PlayControlFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, playControlFragment, "play_control")
                    .commitNow();
        }
    }
}
