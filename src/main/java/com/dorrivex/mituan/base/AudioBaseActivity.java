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

        // Uses the application context rather than the activity, and runs after the superclass has
        // set up content.
        MusicPlayer.init(getApplicationContext());
    }
}
