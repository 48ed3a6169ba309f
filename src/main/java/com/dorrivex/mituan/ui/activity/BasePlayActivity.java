/*
 * Base for playback screens. It declares the common player views, which are bound from the layout.
 * initialize reads the logged-in user and the serializable "current_album" extra, then sets up a
 * toolbar showing the album title and a close button that finishes the activity. When a subclass
 * sets notifyOnDestroy, onDestroy posts a PhoneEvent if there is no current device and a
 * DeviceEvent otherwise.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.utils.SessionCache;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePlayActivity<T extends IBasePresenter> extends BaseAppActivity<T> {
    @BindView(R.id.tv_lable)
    protected TextView tv_lable;
    @BindView(R.id.seekbar)
    protected AppCompatSeekBar seekbar;
    @BindView(R.id.tv_random)
    protected TextView tv_random;
    @BindView(R.id.tv_clock)
    protected TextView tv_clock;
    @BindView(R.id.tv_like)
    protected TextView tv_like;
    @BindView(R.id.tv_detail)
    protected TextView tv_detail;
    @BindView(R.id.tv_history)
    protected TextView tv_history;
    @BindView(R.id.tv_play_progress)
    protected TextView tv_play_progress;
    @BindView(R.id.tv_play_time)
    protected TextView tv_play_time;
    @BindView(R.id.iv_play_control)
    protected ImageView iv_play_control;
    @BindView(R.id.iv_pre)
    protected ImageView iv_pre;
    @BindView(R.id.iv_next)
    protected ImageView iv_next;
    @BindView(R.id.ll_lable)
    protected LinearLayout ll_lable;
    @BindView(R.id.ll_play_control)
    protected LinearLayout ll_play_control;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    /**
     * A separate helper from the inherited actionBarHelper field. initialize does not assign that
     * field, so ensureActionBar would create a second helper over the same toolbar.
     */
    protected ActionBarHelper playActionBarHelper;
    protected AlbumBean album;
    /**
     * Starts false, and this class never sets it, so the destroy events are sent only after a
     * subclass or a caller turns it on.
     */
    protected boolean notifyOnDestroy = false;
    UserBean user;

    @Override
    protected void initialize() {

        user = SessionCache.getUser();
        album = (AlbumBean) getIntent().getSerializableExtra("current_album");

        playActionBarHelper = new ActionBarHelper(this, findViewById(R.id.ll_toolbar));
        // With no album extra, the title is empty instead of throwing.
        playActionBarHelper.setTitle(album != null ? album.getTitle() : "")
                .setLeftMenu(R.drawable.ic_close_play, this::onCloseClick);
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked after super.onDestroy. It picks PhoneEvent code 96 when hasNoCurrentDevice is
        // true and DeviceEvent code 804 otherwise, so exactly one event is posted.
        if (notifyOnDestroy) {
            if (DeviceManager.getInstance().hasNoCurrentDevice()) {
                EventBus.getDefault().post(new PhoneEvent(96));
            } else {
                EventBus.getDefault().post(new DeviceEvent(804));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
