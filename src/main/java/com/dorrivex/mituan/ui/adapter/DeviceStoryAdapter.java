/*
 * Lists songs held on a connected device. Each row is styled by comparing the song id with the
 * device's current aid. Tapping a row starts playback on the device, and the delete icon removes
 * the song on the server and from the list. The play position is kept in devicePosition, so
 * updatePlayState here never writes the base playPosition field.
 */
package com.dorrivex.mituan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.adapter.base.ViewHolder;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class DeviceStoryAdapter extends BasePlayListAdapter {
    public DeviceStoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public DeviceStoryAdapter(Context context, int layoutId, List<Song> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(final ViewHolder holder, final Song song) {
        super.convert(holder, song);
        // A row is current when its id, as a string, equals the device aid. It counts as playing
        // only if the device also reports that aid as playing for the current device id.
        updatePlayState(holder, song, TextUtils.equals("" + song.getId(), DeviceManager.getInstance().getAid(null)),
                DeviceManager.getInstance().isAidPlaying("" + song.getId(), DeviceManager.getInstance().getCurrentDeviceId()));

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play command is sent only when the device is online. Otherwise a toast is
                // shown and no state changes.
                if (DeviceManager.getInstance().isDeviceOnline(null)) {
                    DeviceManager.getInstance().setPlayer("", song);
                    // The DeviceEvent carries the song and the row's layout position to
                    // subscribers. It is posted after setPlayer and before the play command is
                    // sent to the current device.
                    EventBus.getDefault().post(new DeviceEvent(788 + 1, song, holder.getLayoutPosition()));
                    DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PLAY, new DeviceInfoBean(DeviceManager.getInstance().getCurrentDeviceId()), "");
                } else {
                    ToastUtils.show("设备不在线");
                }

            }
        });

        bindLikeButton(holder, song);

        // Handles taps on the iv_delete icon. Without a signed-in user, the login screen opens and
        // nothing is deleted.
        ImageView play = (ImageView) holder.findView(R.id.iv_delete);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(context);
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("album_type", "random");
                map.put("story_id", song.getId());
                // The device id is sent as child_id, alongside the fixed album_type and the story
                // id.
                map.put("child_id", DeviceManager.getInstance().getDeviceIdString(""));
                ApiFactory.create(ApiService.class).systemStoryDelete(map)
                        .compose(new LoadingObserver((IBaseDisplay) context)).subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((ResultBean) data);
                    }

                    public void handleResult(ResultBean resultBean) {
                        App.getAppInstance().postStateEvent();
                    }
                });
                // The row is removed at once, without waiting for the server reply. The listener
                // is told afterwards, with the holder's layout position read after the removal.
                removeItem(holder.getLayoutPosition());
                if (itemChildClickListener2 != null) {
                    itemChildClickListener2.onItemChildClick(DeviceStoryAdapter.this, view, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * 单独保存播放位置
     */
    private int devicePosition = -1;

    @Override
    public int getPlayPosition() {
        // This override and setPlayPosition below keep the device list's position in
        // devicePosition instead of the inherited field.
        return devicePosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        devicePosition = playPosition;
    }
}
