/*
 * Drives a remote playback device and related content actions from the device screen by issuing
 * API calls and routing their replies. Each method builds an ApiService request, wraps it in
 * LoadingObserver against the current view, and subscribes a SuccessCallback. Device command
 * replies carry a Base64 JSON payload that parseDeviceInfo turns into a DeviceInfoBean. That bean
 * is then pushed to the DeviceManager singleton, tagged with the matching event type. Some replies
 * go to the display instead, and several commands ignore their reply. Because the class extends
 * the untyped BasePresenter, mView is cast to DeviceContract.Display wherever display methods are
 * called.
 */
package com.dorrivex.mituan.ui.play.device;

import android.util.Base64;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.google.gson.Gson;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.FirmwareInfo;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;

public class DevicePresenter extends BasePresenter implements DeviceContract.Presenter {

    /**
     * Routes the base attach through bindDisplay, so attaching anything other than a
     * DeviceContract.Display fails with a ClassCastException before the base class stores it.
     */
    @Override
    public void attachView(IBaseDisplay view) {
        bindDisplay((DeviceContract.Display) view);
    }

    /**
     * Fetches the device's story playlist and shows it with isVip always false. likeAlbum and
     * unlikeAlbum call this again after success to refresh the list.
     */
    public void loadStoryPlayList(String deviceId) {
        ApiFactory.create(ApiService.class)
                .getStoryPlayList(deviceId)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<StoryPlayBean>() {
                    @Override
                    public void onSuccess(StoryPlayBean beans) {
                        ((DeviceContract.Display) mView).showStoryPlay(beans, false);
                    }
                });
    }

    /**
     * Stores the view via the base attachView, and the log message ends in true when the view
     * passed is null.
     */
    public void bindDisplay(DeviceContract.Display view) {
        super.attachView(view);
        Logger2.logWithTag("设备", "attachView " + (view == null));
    }

    /**
     * Logs only after the base class has detached the view.
     */
    @Override
    public void detachView() {
        super.detachView();
        Logger2.logWithTag("设备", "detachView");
    }

    // 播放列表
    public void pushStoryList(int index, String deviceId, String listId) {
        // Asks the server to play listId on the device starting at index, with a fixed final
        // argument of 1. The reply is ignored, so neither the display nor DeviceManager is updated
        // from here.
        ApiFactory.create(ApiService.class)
                .pushStoryList(index, deviceId, listId, 1)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                    }
                });
    }

    //指定播放 故事
    public void pushStory(String deviceId, String listId, String storyId, String index, String policy) {
        // Requests one story from a list on the device. index and policy are passed through as
        // strings untouched, and the empty callback means success produces no view or
        // DeviceManager update.
        ApiFactory.create(ApiService.class)
                .pushStory(deviceId, listId, storyId, index, policy)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {

                    }
                });
    }

    //暂停
    public void pauseDevice(String deviceId) {
        // Pause, resume, previous, next, volume, play pattern, lock and unlock all follow this
        // shape. On success the payload is parsed and pushed to DeviceManager with the event type
        // naming the action, so listeners there, not the display, see the new state.
        ApiFactory.create(ApiService.class)
                .devicePause(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        // parseDeviceInfo returns null when the reply or its payload is null, and
                        // that null is forwarded to DeviceManager as is.
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PAUSE,parseDeviceInfo,"");
                    }
                });
    }

    //播放
    public void resumeDevice(String deviceId) {
        ApiFactory.create(ApiService.class)
                .deviceResume(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PLAY,parseDeviceInfo,"");
                    }
                });
    }

    //播放上一个
    public void playPrevDevice(String deviceId) {
        ApiFactory.create(ApiService.class)
                .devicePrev(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PREV,parseDeviceInfo,"");
                    }
                });
    }

    //播放下一个
    public void playNextDevice(String deviceId) {
        ApiFactory.create(ApiService.class)
                .deviceNext(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_NEXT,parseDeviceInfo,"");
                    }
                });
    }

    //设置音量
    public void setDeviceVolume(String deviceId, String volume) {
        // Unlike the other commands, this uses the single-argument LoadingObserver, so whether a
        // loading indicator shows depends on that class's default.
        ApiFactory.create(ApiService.class)
                .deviceSetVoice(deviceId, volume)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_VOL_SET,parseDeviceInfo,"");
                    }
                });
    }

    //加载固件信息
    public void loadFirmwareInfo(String deviceId) {
        // Requests firmware version details with a loading indicator. The payload is
        // Base64-decoded like in parseDeviceInfo, but it is parsed into FirmwareInfo and sent to
        // the display rather than to DeviceManager.
        ApiFactory.create(ApiService.class)
                .deviceVision(deviceId)
                .compose(new LoadingObserver(mView, true))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        // Decodes the Base64 payload and builds the JSON string with the platform
                        // default charset, then parses it with the Gson helper.
                        String s = new String(Base64.decode(deviceListBean.getPayloadBase64Byte(), 1));
                        FirmwareInfo firmwareInfo = GsonUtils.parseJson(s, FirmwareInfo.class);
                        ((DeviceContract.Display) mView).showFirmwareInfo(firmwareInfo);
                    }
                });
    }

    //设置播放策略
    public void setPlayPattern(String deviceId, String playPattern) {
        ApiFactory.create(ApiService.class)
                .deviceSetPlayPattern(deviceId, playPattern)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {

                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PLAY_POLICY_SET,parseDeviceInfo,"");

                    }
                });
    }

    //锁定设备
    public void lockDevice(String deviceId, String password, String tipPassWord) {
        // Sends the lock password and its hint text together. On success DeviceManager receives
        // the child-lock-on event.
        ApiFactory.create(ApiService.class)
                .deviceLock(deviceId, password, tipPassWord)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_CHILD_LOCK_ON,parseDeviceInfo,"");
                    }
                });
    }

    //解锁设备
    public void unlockDevice(String deviceId) {
        ApiFactory.create(ApiService.class)
                .deviceUnlock(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {
                        DeviceInfoBean parseDeviceInfo = parseDeviceInfo(deviceListBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_CHILD_LOCK_OFF,parseDeviceInfo,"");
                    }
                });
    }

    //获取设备信息
    public void loadDeviceInfo(String deviceId) {
        // Queries device info with a loading indicator, publishes it to DeviceManager as a
        // child-lock query result, and then shows it as status. The publish happens before the
        // display update.
        ApiFactory.create(ApiService.class)
                .deviceInfo(deviceId)
                .compose(new LoadingObserver(mView, true))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean data) {
                        DeviceInfoBean deviceInfo = parseDeviceInfo(data);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_CHILD_LOCK_QUERY,deviceInfo,"");
                        //设备锁定状态
                        ((DeviceContract.Display) mView).showDeviceStatus(deviceInfo);
                    }
                });
    }


    //响铃
    public void buzzDevice(String deviceId) {
        // Makes the device ring; nothing is done with the reply.
        ApiFactory.create(ApiService.class)
                .deviceBuzz(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean deviceListBean) {

                    }
                });
    }


    //获取设备信息
    public void loadDeviceStatus(final String deviceId, boolean isShowLoading) {
        // Uses the same device info endpoint as loadDeviceInfo, but shows the result via
        // showDeviceInfo and lets the caller choose the loading indicator. deviceId is final
        // because the error callback below reads it.
        ApiFactory.create(ApiService.class)
                .deviceInfo(deviceId)
                .compose(new LoadingObserver(mView, isShowLoading))
                .subscribe(new SuccessCallback<DeviceCallbackBean>() {
                    @Override
                    public void onSuccess(DeviceCallbackBean data) {
                        DeviceInfoBean deviceInfo = parseDeviceInfo(data);
                        ((DeviceContract.Display) mView).showDeviceInfo(deviceInfo);
                    }

                    // After the base handling, an API error is treated as the device being
                    // offline: a new DeviceInfoBean built from deviceId and OFFLINE is published
                    // to DeviceManager.
                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        DeviceManager.getInstance().updateDeviceInfo(
                                DeviceEventType.AUDIO_OFFLINE_NOTICE,
                                new DeviceInfoBean(deviceId, EnumDeviceStatus.OFFLINE),
                                "");
                    }
                });
    }

    //设备信息解析
    public static DeviceInfoBean parseDeviceInfo(DeviceCallbackBean bean) {
        // Shared by the device command callbacks here. It returns null for a missing reply or
        // payload; otherwise it decodes the Base64 payload, logs the JSON, and maps it onto
        // DeviceInfoBean with a new Gson instance.
        DeviceInfoBean data = null;
        if (bean != null && bean.getPayloadBase64Byte() != null) {
            String json = new String(Base64.decode(bean.getPayloadBase64Byte(), 1));
            Logger2.log("设备"+json);
            Gson gson = new Gson();
            data = gson.fromJson(json, DeviceInfoBean.class);
        }
        return data;
    }

    //解绑设备
    public void unbindDevice(String deviceId) {
        // Unbinds the device and reports either onDeviceUnbound or onUnbindFailed to the display.
        ApiFactory.create(ApiService.class)
                .deviceUnbind(deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean deviceListBean) {
                        ((DeviceContract.Display) mView).onDeviceUnbound();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Runs the base error handling first, then tells the display the unbind
                        // failed.
                        super.onError(throwable);
                        ((DeviceContract.Display) mView).onUnbindFailed();
                    }
                });
    }

    public void startListening(int type, String deviceId) {
        // Sends a listen request of the given type; the String reply is ignored.
        ApiFactory.create(ApiService.class)
                .listen(type, deviceId)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    public void updateFirmware(String versionCode, String smallVersion, String firmwareUrl) {
        // Submits versionCode, smallVersion and firmwareUrl with no device id. On success the
        // display's onFirmwareUpdated is called.
        ApiFactory.create(ApiService.class)
                .firmwareUpdate(versionCode, smallVersion, firmwareUrl)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ((DeviceContract.Display) mView).onFirmwareUpdated();
                    }
                });
    }


    public void setAutoShutdown(String deviceId, int shutdownTimeH, int shutdownTimeM, int isOpen) {
        // Passes the shutdown hour, minute and isOpen flag straight through to the auto shutdown
        // endpoint; the reply is ignored.
        ApiFactory.create(ApiService.class)
                .autoShutdown(deviceId, shutdownTimeH, shutdownTimeM, isOpen)
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }


    public void likeAlbum(String albumId, String deviceId) {
        // Favourites an album for the child id that DeviceManager derives from deviceId, then
        // refreshes the playlist for that same derived id.
        ApiFactory.create(ApiService.class)
                .like(ParamsBuilder.create()
                        .put("album_id", albumId)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(deviceId))
                        .build()
                )
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<NewListIdBean>() {
                    @Override
                    public void onSuccess(NewListIdBean data) {
                        ToastUtils.show("收藏成功");
                        // The id is resolved again when the reply arrives, so the refresh uses
                        // whatever DeviceManager maps deviceId to at that moment.
                        loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString(deviceId));
                    }

                    @Override
                    public void onApiException(ApiException exception) {
                        // A status of 0 with the timeout message is only logged; any other API
                        // error shows the five-album favourite limit toast. This override does not
                        // call super, so the base exception handling is skipped.
                        if (exception.getStatus()==0&&"数据返回超时".equals(exception.getMessage())){
                            exception.printStackTrace();
                        }else {

                            ToastUtils.show("最多收藏5个专辑哦");
                            exception.printStackTrace();
                        }
                    }
                });
    }

    public void unlikeAlbum(String albumId) {
        // Removes the album from favourites, taking the child id from DeviceManager without a
        // caller-supplied device id. On success the playlist is reloaded the same way.
        ApiFactory.create(ApiService.class)
                .unLike(ParamsBuilder.create().put("album_id", albumId).put("child_id", DeviceManager.getInstance().getDeviceIdString("") ).build())
                .compose(new LoadingObserver(mView, false))
                .subscribe(new SuccessCallback<NewListIdBean>() {
                    @Override
                    public void onSuccess(NewListIdBean data) {
                        loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString(null));
                    }
                });
    }
}
