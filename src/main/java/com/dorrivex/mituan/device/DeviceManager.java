/*
 * Holds the app-wide, in-memory state of the paired devices through one lazily created instance.
 * It keeps device info beans keyed by device id, summary beans, albums, last songs and children,
 * and treats an empty id argument as the current device. Server replies (decoded by
 * parseDeviceInfo) and other callers feed updateDeviceInfo. That method merges non-null fields
 * into the stored bean, arms timeout tasks on a Handler for upgrade and RTC events, records the
 * last event and then notifies every DeviceStateListener. The timeout tasks and delayed resets
 * call back into the same instance to push progress values back and re-notify listeners. release
 * tears all of this down.
 */
package com.dorrivex.mituan.device;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.ChildBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.widget.PlayTimerTextView;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备状态管理
 */
public class DeviceManager {

    /**
     * 物联网平台push监听
     */
    IotNotifyListener pushListener;
    /**
     * Only changed through setReady and markReady and only read back by isReady; no method here
     * checks it.
     */
    private boolean ready = false;
    /**
     * 当前选中的device id
     */
    private String currentDeviceId;
    /**
     * Stored and returned as given; release resets it to "".
     */
    private String currentListId;
    /**
     * Also serves as the last picked child id, as getChildId returns it.
     */
    private int listType;
    /** 当前播放歌曲的进度 */
    private int audioProgress;
    /** 存放事件处理超时的任务 */
    Map<String, ProcessResetTask> timeoutTasks = new ArrayMap<>();
    /** 宝贝信息的集合 */
    Map<Integer, ChildBean> childBeans = new ArrayMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have one; every timeout task posted here runs on it.
     */
    private Handler handler = new Handler();

    /**
     * Values 0, 1 and 2 map to single loop, list loop and shuffle, as getPlayPatternName and
     * getPlayPatternIcon show; it is reloaded from the current device's policy in
     * setCurrentDeviceId and cycled by switchPlayPattern.
     */
    private int playPattern = 0;
    /**
     * 设备信息
     */
    Map<String, DeviceInfoBean> deviceInfos = new ArrayMap<>();
    /**
     * 设备的概要信息, 比如device type
     */
    Map<String, DeviceBean> deviceBeans = new ArrayMap<>();
    /**
     * 设备播放的专辑信息
     */
    Map<String, AlbumBean> albums = new ArrayMap<>();
    /**
     * 每个设备上一次播放的歌曲
     */
    private Map<String, Song> players = new ArrayMap<>();

    /**
     * An empty id falls back to the current device; with no current device the song is kept under
     * the key "".
     */
    public void setPlayer(String deviceId, Song player) {
        if (TextUtils.isEmpty(deviceId)) deviceId = getCurrentDeviceId();
        players.put(deviceId, player);
    }

    /**
     * Uses the same empty-id fallback as setPlayer, so both sides always address the same key.
     */
    public Song getPlayer(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) deviceId = getCurrentDeviceId();
        return players.get(deviceId);
    }

    /**
     * Asks the server to skip to the next track. The reply payload is decoded and merged as
     * AUDIO_ACT_NEXT. If the reply carries no payload, parseDeviceInfo gives null and
     * updateDeviceInfo drops it without notifying anyone.
     */
    public void playNext(IBaseDisplay display, String deviceId) {
        ApiFactory.create(ApiService.class).deviceNext(deviceId).compose(new LoadingObserver(display, false)).subscribe(new SuccessCallback<DeviceCallbackBean>() {
            @Override
            public void onSuccess(DeviceCallbackBean deviceCallbackBean) {
                DeviceInfoBean deviceInfoBean = parseDeviceInfo(deviceCallbackBean);
                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_NEXT, deviceInfoBean, "");
            }
        });
    }

    /**
     * 设备监听者
     */
    List<DeviceStateListener> deviceListeners = new LinkedList<>();
    List<IdChangeListener> idChangeListeners = new LinkedList<>();


    /**
     * Private so the only instance is the one built by InstanceHolder.
     */
    private DeviceManager() {
    }

    public void playNextDevice(IBaseDisplay display, String deviceId) {
        playNext(display, deviceId);
    }

    /**
     * Same as updateDeviceInfo except that the merged bean is not returned.
     */
    public void sendEvent(DeviceEventType action, DeviceInfoBean deviceInfoBean, String payload) {
        updateDeviceInfo(action, deviceInfoBean, payload);
    }

    public int getAudioProgress() {
        return audioProgress;
    }

    /**
     * Each call builds and registers a new listener and keeps only the newest in pushListener,
     * which is the one release unregisters.
     */
    public void initPushListener() {
        pushListener = new IotNotifyListener("init");
        LinkKit.getInstance().registerOnPushListener(pushListener);
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void markReady(){
        setReady(true);
    }

    /**
     * Duplicates are ignored. A new listener is called at once with REFRESH, an empty id and a
     * blank bean, so it can draw its initial state before any real event arrives.
     */
    public void addDeviceListener(DeviceStateListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
            listener.onDeviceStateChanged(DeviceEventType.REFRESH, "", new DeviceInfoBean(), "");
        }
    }

    /**
     * Returns false when the listener was never registered.
     */
    public boolean removeDeviceListener(DeviceStateListener listener) {
        if (deviceListeners.contains(listener)) {
            return deviceListeners.remove(listener);
        }
        return false;
    }

    /**
     * A null id becomes "", so callers can use the result as a map key or compare it without a
     * null check.
     */
    public String getCurrentDeviceId() {
        return TextUtils.isEmpty(currentDeviceId) ? "" : currentDeviceId;
    }

    /**
     * When nothing is stored for the current device, it returns a fresh bean built with that id;
     * the bean is not added to deviceInfos, so changes to it are lost.
     */
    public DeviceInfoBean getCurrentDeviceInfo() {
        DeviceInfoBean deviceInfoBean = deviceInfos.get(getCurrentDeviceId());
        if (deviceInfoBean == null) deviceInfoBean = new DeviceInfoBean(getCurrentDeviceId());
        return deviceInfoBean;
    }

    /**
     * Id listeners run in registration order. playPattern is reloaded from the current device's
     * policy after each of them, so with no id listeners registered the old pattern is kept.
     */
    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
        for (IdChangeListener idChangeListener : idChangeListeners) {
            idChangeListener.onDeviceIdChanged(currentDeviceId);
            playPattern = DeviceManager.getInstance().getCurrentDeviceInfo().getIntPolicy();
        }

    }

    /**
     * Only a finished value (100) or a timed-out value (-1) schedules the reset, 1.5 s later. Any
     * in-between progress is left alone so the UI keeps showing it.
     */
    public void checkAudioProcess(String deviceId) {
        if (DeviceManager.getInstance().getDeviceInfo(deviceId).getAudioProcess() == 100 || DeviceManager.getInstance().getDeviceInfo(deviceId).getAudioProcess() == -1) {
            new DelayTask(1500, () -> resetAudioProcess(deviceId)).start(1);
        }
    }

    /**
     * Feeds an empty bean for the device through updateDeviceInfo so listeners see the stored
     * process and pid back at "0"; a stale process value in the stored bean would overwrite them.
     */
    private static void resetAudioProcess(String deviceId) {
        DeviceManager.getInstance().getDeviceInfo(deviceId).setAudioProcess("0");
        DeviceManager.getInstance().getDeviceInfo(deviceId).setPid("0");
        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_BNF_UPDATE, new DeviceInfoBean(deviceId), "");
    }

    /**
     * Unlike the audio check, any value of 100 or more counts as finished, and the reset waits 3
     * s.
     */
    public void checkFirmwareProcess(String deviceId) {
        if (DeviceManager.getInstance().getDeviceInfo(deviceId).getFirewareProcess() >= 100 || DeviceManager.getInstance().getDeviceInfo(deviceId).getFirewareProcess() == -1) {
            new DelayTask(3000, () -> resetFirmwareProcess(deviceId)).start(1);
        }
    }

    /**
     * "-2" is neither 100 nor -1, so checkFirmwareProcess will not schedule another reset for this
     * device until a new value arrives.
     */
    private static void resetFirmwareProcess(String deviceId) {
        DeviceManager.getInstance().getDeviceInfo(deviceId).setFirewareProcess("-2");
        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_FIRM_UPDATE, new DeviceInfoBean(deviceId), "");
    }

    /**
     * 更新设备信息
     *
     * @param action  which device action returns current device info
     * @param deviceInfoBean device info bean
     * @param payload message payload from cloud server through online message
     */
    public DeviceInfoBean updateDeviceInfo(final DeviceEventType action,
                                      DeviceInfoBean deviceInfoBean, String payload) {
        // Beans without a sender id are rejected: nothing is stored, no listener runs, lastEvent
        // stays as it was, and the caller gets null.
        if (deviceInfoBean == null || TextUtils.isEmpty(deviceInfoBean.getFrom())) {
            return null;
        }
        String id = deviceInfoBean.getFrom();
        // The first bean for an id is stored as the very object passed in. Later merges change
        // that object in place.
        if (!deviceInfos.containsKey(id)) {
            deviceInfos.put(id, deviceInfoBean);
        } else {
            // Merge rule: only non-null incoming fields overwrite, so a field the message did not
            // carry keeps its previous value.
            DeviceInfoBean old = deviceInfos.get(id);
            if (deviceInfoBean.getOnlineState() != null) old.setOnlineState(deviceInfoBean.getOnlineState());
            if (deviceInfoBean.getFrom() != null) old.setFrom(deviceInfoBean.getFrom());
            if (deviceInfoBean.getAct() != null) old.setAct(deviceInfoBean.getAct());
            if (deviceInfoBean.getListid() != null) old.setListid(deviceInfoBean.getListid());
            if (deviceInfoBean.getAid() != null) old.setAid(deviceInfoBean.getAid());
            if (deviceInfoBean.getIndex() != null) old.setIndex(deviceInfoBean.getIndex());
            if (deviceInfoBean.getListtype() != null) old.setListtype(deviceInfoBean.getListtype());
            if (deviceInfoBean.getLocked() != null) old.setLocked(deviceInfoBean.getLocked());
            // This runs after locked is copied, so when a message carries both, the unlocked flag
            // wins and locked becomes the UNLOCKED string.
            if (deviceInfoBean.getUnlocked() != null)
                old.setLocked(EnumDeviceStatus.UNLOCKED.getStringValue());
            if (deviceInfoBean.getPos() != null) old.setPos(deviceInfoBean.getPos());
            // Progress is written into pos too. Because pos is copied again further down, a
            // message with pos 30 and progress 40 ends with pos 30.
            if (deviceInfoBean.getProgress() != null) old.setPos(deviceInfoBean.getProgress());
            // Duration is only taken from playing-progress replies; other events leave the stored
            // duration unchanged.
            if (deviceInfoBean.getDulation() != null && action == DeviceEventType.AUDIO_ACT_GET_PLAYING_PROGRESS)
                old.setDulation(deviceInfoBean.getDulation());
            if (deviceInfoBean.getDremain() != null) old.setDremain(deviceInfoBean.getDremain());
            if (deviceInfoBean.getLremain() != null) old.setLremain(deviceInfoBean.getLremain());
            if (deviceInfoBean.getMtime() != null) old.setMtime(deviceInfoBean.getMtime());
            if (deviceInfoBean.getPos() != null) old.setPos(deviceInfoBean.getPos());
            if (deviceInfoBean.getState() != null) old.setState(deviceInfoBean.getState());
            if (deviceInfoBean.getAutovol() != null) old.setAutovol(deviceInfoBean.getAutovol());
            if (deviceInfoBean.getMode() != null) old.setMode(deviceInfoBean.getMode());
            if (deviceInfoBean.getVol() != null) old.setVol(deviceInfoBean.getVol());
            if (deviceInfoBean.getPolicy() != null) old.setPolicy(deviceInfoBean.getPolicy());
            if (deviceInfoBean.getPow() != null) old.setPow(deviceInfoBean.getPow());
            if (deviceInfoBean.getEnable() != null) old.setEnable(deviceInfoBean.getEnable());
            if (deviceInfoBean.getSmart() != null) old.setSmart(deviceInfoBean.getSmart());
            if (deviceInfoBean.getLeavings() != null) old.setLeavings(deviceInfoBean.getLeavings());
            if (deviceInfoBean.getOnlineState() != null)  old.setOnlineState(deviceInfoBean.getOnlineState());
            if (deviceInfoBean.getData() != null) old.setData(deviceInfoBean.getData());
            if (deviceInfoBean.getPid() != null) old.setPid(deviceInfoBean.getPid());
            if (deviceInfoBean.getType() != null) old.setType(deviceInfoBean.getType());
            if (deviceInfoBean.getDownloadQueue() != null) old.setDownloadQueue(deviceInfoBean.getDownloadQueue());

            // RTC events: an empty payload clears the RTC data. Otherwise the device is marked
            // paused, the "data" field of the payload JSON is parsed, and a timeout is armed. If
            // parsing throws, the error is only printed and no timeout is armed.
            if (action == DeviceEventType.AUDIO_ACT_REQ_RTC) {
                if (TextUtils.isEmpty(payload)) {
                    old.setData(null);
                } else {
                    old.setState(EnumDeviceStatus.PAUSE.getStringValue());
                    try {
                        old.setData(JsonUtils.fromJson(new JSONObject(payload).optString("data"),
                                DeviceInfoBean.Data.class));
                        // One task per device id and action; later calls for the same action only
                        // reschedule that task.
                        if (timeoutTasks.get(id + action) == null) {
                            timeoutTasks.put(id + action, new ProcessResetTask(id, action));
                        } else handler.removeCallbacks(timeoutTasks.get(id + action));
                        // 10 * 60 * 1000 ms is ten minutes. If no later RTC event resets the
                        // timer, ProcessResetTask clears the RTC data.
                        handler.postDelayed(timeoutTasks.get(id + action), 10 * 60 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A stop report only changes the play state to paused.
            if (action == DeviceEventType.AUDIO_ACT_REPOART_STOP) {
                old.setState(EnumDeviceStatus.PAUSE.getStringValue());
            }
            // A process value is upgrade progress. Audio (BNF) and firmware progress go to
            // separate fields and are checked for completion. A timeout keyed by device id plus
            // the action's string form is armed for any action carrying a process, but
            // ProcessResetTask only acts on BNF, firmware and RTC.
            if (deviceInfoBean.getProcess() != null) {
                if (action == DeviceEventType.AUDIO_ACT_BNF_UPDATE) {
                    old.setAudioProcess(deviceInfoBean.getProcess());
                    checkAudioProcess(deviceInfoBean.getFrom());
                } else  if (action == DeviceEventType.AUDIO_ACT_FIRM_UPDATE){
                    old.setFirewareProcess(deviceInfoBean.getProcess());
                    checkFirmwareProcess(id);
                }
                //  超时监听, 当固件升级或音频升级15秒后得不到update消息，强制恢复
                if (timeoutTasks.get(id + action) == null) {
                    // Each id and action pair gets one task object, kept for reuse; later progress
                    // messages only move its deadline forward.
                    timeoutTasks.put(id + action, new ProcessResetTask(id, action));
                } else {
                    handler.removeCallbacks(timeoutTasks.get(id + action));
                }
                handler.postDelayed(timeoutTasks.get(id + action), 15 * 1000);
            }
            // Going offline resets the generic process and pid to "0", not the audio or firmware
            // progress fields.
            if (action == DeviceEventType.AUDIO_OFFLINE_NOTICE){
                old.setProcess("0");
                old.setPid("0");
            }
            deviceInfos.put(id, old);
        }
        // Recorded for every accepted bean, new or merged, before the listeners run, so a listener
        // reading getLastEvent sees the current event.
        setLastEvent(new DeviceEvent2(action, id));
        if (deviceListeners != null) {
            // Index-based loop: listeners added during a callback are also reached in this pass.
            // Every listener gets the stored merged bean, not the partial one passed in.
            for (int i = 0; i < deviceListeners.size(); i++) {
                deviceListeners.get(i).onDeviceStateChanged(action, id,
                        deviceInfos.get(id), payload);
            }
        }
        return deviceInfos.get(id);
    }

    /**
     * An empty id means the current device's album.
     */
    public AlbumBean getAlbum(String id) {
        if (TextUtils.isEmpty(id)) {
            return getCurrentAlbum();
        }
        return albums.get(id);
    }

    public AlbumBean getCurrentAlbum() {
        return albums.get(getCurrentDeviceId());
    }

    /**
     * Listeners get UPDATE_DEVICE_ALBUM with whatever info is stored for the id, which is null if
     * none has been stored yet.
     */
    public void putAlbum(String id, AlbumBean albumBean) {
        albums.put(id, albumBean);
        for (DeviceStateListener listener : deviceListeners) {
            listener.onDeviceStateChanged(DeviceEventType.UPDATE_DEVICE_ALBUM, id, deviceInfos.get(id), "");
        }
    }

    /**
     * The album is only stored when its list id matches what the device reports it is playing;
     * albumBean must not be null.
     */
    public void setAlbumIfListMatches(String deviceId, AlbumBean albumBean) {
        if (isListPlaying(albumBean.getList_id(), deviceId)) {
            putAlbum(deviceId, albumBean);
        }
    }

    /**
     * 判断设备是否正在播放
     */
    public boolean isPlayingDevice(String playingList, String deviceId) {

        return isDevicePlaying(deviceId);
    }

    /**
     * True when the given list id contains "_" followed by the device's list id. For example,
     * device list "12" matches "album_12". It is false when either side is empty, and getListId
     * never fails for an unknown device because getDeviceInfo returns a blank bean.
     */
    public boolean isListPlaying(String listid, String deviceId) {
        return !TextUtils.isEmpty(listid) && !TextUtils.isEmpty(getListId(deviceId)) && listid.contains("_" + getListId(deviceId));
    }

    /**
     * Lookup order: the online state in the info bean if one is stored, else the summary bean's
     * status string compared with ONLINE's string value, else false.
     */
    public boolean isDeviceOnline(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getCurrentDeviceId();
        }
        if (!deviceInfos.containsKey(deviceId)) {
            if (getDeviceBeans().containsKey(deviceId)) {
                return EnumDeviceStatus.ONLINE.getStringValue()
                        .equals(getDeviceBean(deviceId).getStatus());
            }
            return false;
        }
        return deviceInfos.get(deviceId).getOnlineState() == EnumDeviceStatus.ONLINE;
    }
    /**
     * Resolves the numeric bean id to a device string first, then applies the same rules as
     * isDeviceOnline but without the current-device fallback.
     */
    public boolean isDeviceOnlineById(int id){
        String deviceId = getDeviceInfoById(id).getFrom();
        if (!deviceInfos.containsKey(deviceId)) {
            if (getDeviceBeans().containsKey(deviceId)) {
                return EnumDeviceStatus.ONLINE.getStringValue()
                        .equals(getDeviceBean(deviceId).getStatus());
            }
            return false;
        }
        return deviceInfos.get(deviceId).getOnlineState() == EnumDeviceStatus.ONLINE;
    }

    /**
     * The playing check must come first: getAid reads the map without a null check, and it is only
     * reached once isDevicePlaying has confirmed that info is stored for the same id.
     */
    public boolean isAidPlaying(String aid, String deviceId) {
        if (!isDevicePlaying(deviceId)) {
            return false;
        }
        return TextUtils.equals(aid, getAid(deviceId));
    }

    /**
     * Playing means the stored state string equals PLAY's string value; an unknown device is never
     * playing.
     */
    public boolean isDevicePlaying(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) deviceId = getCurrentDeviceId();
        if (!deviceInfos.containsKey(deviceId)) {
            return false;
        }
        return EnumDeviceStatus.PLAY.getStringValue().equals(deviceInfos.get(deviceId).getState());
    }

    /**
     * Checks devices with info beans first, then devices only known by summary beans, both through
     * getDeviceStatus.
     */
    public boolean isAnyDeviceOnline() {
        for (String deviceId : getDeviceInfos().keySet()) {
            if (EnumDeviceStatus.ONLINE == getDeviceStatus(deviceId)) return true;
        }
        for (String deviceId : getDeviceBeans().keySet()) {
            if (EnumDeviceStatus.ONLINE == getDeviceStatus(deviceId)) return true;
        }
        return false;
    }


    /**
     * For a device with only a summary bean, the status string is turned into an enum with
     * valueOf, so it must exactly match a constant name; any other value, or null, throws.
     */
    public EnumDeviceStatus getDeviceStatus(String deviceId) {
        if (!deviceInfos.containsKey(deviceId)) {
            if (getDeviceBeans().containsKey(deviceId)) {
                return EnumDeviceStatus.valueOf(getDeviceBean(deviceId).getStatus());
            }
            return EnumDeviceStatus.NULL;
        }
        return deviceInfos.get(deviceId).getOnlineState();
    }

    /**
     * Unlike updateDeviceInfo, this neither sets a sender id on a new blank bean nor records
     * lastEvent. Listeners get AUDIO_ACT_PLAY only for PLAY, and every other state is reported as
     * AUDIO_ACT_PAUSE.
     */
    public void updateDeviceState(String deviceId, EnumDeviceStatus deviceState, String listType, String listId, String aid) {
        if (!deviceInfos.containsKey(deviceId)) {
            deviceInfos.put(deviceId, new DeviceInfoBean());
        }
        deviceInfos.get(deviceId).setListtype(listType);
        deviceInfos.get(deviceId).setListid(listId);
        deviceInfos.get(deviceId).setState(deviceState.getStringValue());
        if (!TextUtils.isEmpty(aid)) deviceInfos.get(deviceId).setAid(aid);
        for (DeviceStateListener listener : deviceListeners) {
            listener.onDeviceStateChanged(deviceState == EnumDeviceStatus.PLAY ? DeviceEventType.AUDIO_ACT_PLAY : DeviceEventType.AUDIO_ACT_PAUSE, deviceId, deviceInfos.get(deviceId), "");
        }
    }

    /**
     * True when no device is selected, whether the id is null or empty.
     */
    public boolean hasNoCurrentDevice() {
        return TextUtils.isEmpty(getCurrentDeviceId());
    }

    /**
     * With no current device, stories play on the phone.
     */
    public boolean isPhoneMode() {
        return hasNoCurrentDevice();
    }

    public String getCurrentDevice() {
        return getCurrentDeviceId();
    }

    /**
     * The child picked last (BabyItemClickListener and DeviceControlDialogLauncher keep it in
     * listType).
     */
    public int getChildId() {
        return getListType();
    }

    public boolean isOnline(String deviceId) {
        return isDeviceOnline(deviceId);
    }

    /**
     * A device bean's id is the id of the child it is bound to.
     */
    public DeviceBean getBindDevice(int childId) {
        return getDeviceBeanById(childId);
    }

    /**
     * deviceId must not be null; an empty one matches when no device is selected.
     */
    public boolean isCurrentDevice(String deviceId) {
        return deviceId.equals(getCurrentDeviceId());
    }

    public String getCurrentListId() {
        return currentListId;
    }

    public void setCurrentListId(String currentListId) {
        this.currentListId = currentListId;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Returns the live map, so changes made by callers change the manager's state.
     */
    public Map<String, DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    /**
     * 获取DeviceBean
     */
    public DeviceBean getDeviceBean(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return deviceBeans.get(getCurrentDeviceId());
        }
        return deviceBeans.get(deviceId);
    }

    /**
     * Linear scan comparing the numeric bean id; returns null when no bean matches.
     */
    public DeviceBean getDeviceBeanById(int deviceId) {
        for (String key : deviceBeans.keySet()) {
            DeviceBean deviceBean = deviceBeans.get(key);
            if (deviceBean != null && deviceBean.getId() == deviceId) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Returns the numeric bean id as text, or "0" when no device applies. For an empty argument
     * with a current device selected, that device's bean must be stored or this throws.
     */
    public String getDeviceIdString(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return TextUtils.isEmpty(getCurrentDeviceId()) ? "0"
                    : String.valueOf(getDeviceBean(getCurrentDeviceId()).getId());
        } else {
            return getDeviceBean(deviceId) != null ? String.valueOf(getDeviceBean(deviceId).getId()) : "0";
        }
    }

    public String getDeviceId(String deviceId) {
        return getDeviceIdString(deviceId);
    }

    public String getDeviceValue(String deviceId) {
        return getDeviceIdString(deviceId);
    }

    /**
     * Missing devices yield the list id of a blank, unstored bean.
     */
    public String getListId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getCurrentDeviceId();
        }
        return getDeviceInfo(deviceId).getListid();
    }

    /**
     * Unlike getListId, this reads the map directly, so a device with no stored info makes it
     * throw.
     */
    public String getAid(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getCurrentDeviceId();
        }
        return getDeviceInfos().get(deviceId).getAid();
    }

    /**
     * 获取设备信息
     */
    public DeviceInfoBean getDeviceInfo(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getCurrentDeviceId();
        }
        return deviceInfos.get(deviceId) == null ? new DeviceInfoBean() : deviceInfos.get(deviceId);
    }
    public DeviceInfoBean getDeviceInfo() {
        return getDeviceInfo("");
    }

    public DeviceInfoBean getDeviceInfo(int childId) {
        return getDeviceInfoById(childId);
    }

    /**
     * Any failure, including no bean with that numeric id, yields a blank bean instead of an
     * exception.
     */
    public DeviceInfoBean getDeviceInfoById(int deviceId){
        try {
            return deviceInfos.get(getDeviceBeanById(deviceId).getDevice()) == null ? new DeviceInfoBean() : deviceInfos.get(getDeviceBeanById(deviceId).getDevice());
        }catch (Exception e){
            return new DeviceInfoBean();
        }
    }

    /**
     * Keyed by the bean's device string; a bean for the same device replaces the old one.
     */
    public void putDeviceBean(DeviceBean deviceBean) {
        deviceBeans.put(deviceBean.getDevice(), deviceBean);
    }

    public Map<String, DeviceInfoBean> getDeviceInfos() {
        return deviceInfos;
    }

    public IotNotifyListener getPushListener() {
        return pushListener;
    }

    /**
     * Unlike addDeviceListener, this neither skips duplicates nor sends an initial callback.
     */
    public void addIdChangeListener(IdChangeListener listener) {
        idChangeListeners.add(listener);
    }

    public boolean removeIdChangeListener(IdChangeListener listener) {
        return idChangeListeners.remove(listener);
    }

    // 上一次的设备事件
    private DeviceEvent2 lastEvent;

    public DeviceEvent2 getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(DeviceEvent2 lastEvent) {
        this.lastEvent = lastEvent;
    }

    public int getPlayPattern() {
        return playPattern;
    }

    /**
     * The pattern is cycled first and drawn after, so the view shows the new mode: from 0 it
     * becomes 1 and shows list loop.
     */
    public void updatePatternView(IBaseDisplay display, TextView tvMode, String deviceId) {
        switchPlayPattern(display, deviceId);
        switch (playPattern) {
            case 0:
                tvMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_single, 0);
                tvMode.setText("单曲循环");
                break;
            case 1:
                tvMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_cyc, 0);
                tvMode.setText("列表循环");
                break;
            case 2:
                tvMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_random, 0);
                tvMode.setText("随机播放");
                break;
        }
    }

    /**
     * Cycles 0 to 1 to 2 to 0; any other value stays as it is but is still sent. The local value
     * changes before the request, and the server's reply is merged as AUDIO_ACT_PLAY_POLICY_SET.
     */
    public void switchPlayPattern(IBaseDisplay display, String deviceId) {
        switch (getPlayPattern()) {
            case 0:
                playPattern = 1;
                break;
            case 1:
                playPattern = 2;
                break;
            case 2:
                playPattern = 0;
                break;
        }
        ApiFactory.create(ApiService.class).deviceSetPlayPattern(deviceId, String.valueOf(getPlayPattern())).compose(new LoadingObserver(display, false)).subscribe(new SuccessCallback<DeviceCallbackBean>() {
            @Override
            public void onSuccess(DeviceCallbackBean deviceCallbackBean) {
                DeviceInfoBean deviceInfoBean = parseDeviceInfo(deviceCallbackBean);
                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_PLAY_POLICY_SET, deviceInfoBean, "");
            }
        });
    }

    /**
     * The payload is Base64-decoded with the NO_PADDING flag, turned into a string with the
     * platform default charset, logged, and parsed as a DeviceInfoBean. It returns null when the
     * reply or its payload is missing.
     */
    public DeviceInfoBean parseDeviceInfo(DeviceCallbackBean deviceCallbackBean) {
        if (deviceCallbackBean == null || deviceCallbackBean.getPayloadBase64Byte() == null)
            return null;

        String originJson = new String(
                Base64.decode(deviceCallbackBean.getPayloadBase64Byte(), Base64.NO_PADDING));
        Logger2.log("设备" + originJson);
        return JsonUtils.fromJson(originJson, DeviceInfoBean.class);
    }

    /**
     * Same mapping as updatePatternView; out-of-range values give "".
     */
    public String getPlayPatternName() {
        switch (getPlayPattern()) {
            case 0:
                return "单曲循环";
            case 1:
                return "列表循环";
            case 2:
                return "随机播放";
            default:
                return "";
        }
    }

    /**
     * Out-of-range values give 0, meaning no drawable.
     */
    public int getPlayPatternIcon() {
        switch (getPlayPattern()) {
            case 0:
                return R.drawable.ic_list_single;
            case 1:
                return R.drawable.ic_list_cyc;
            case 2:
                return R.drawable.ic_list_random;
            default:
                return 0;
        }
    }

    /**
     * In phone mode the position comes from MusicPlayer. Otherwise the device's pos is treated as
     * a percentage: pos 25 with duration 200 gives 25 * 200 / 100 = 50, and multiplying first
     * keeps integer precision. RTC playback counts down live; other playback shows the static
     * remaining time; when stopped, the full duration is shown.
     */
    public void updateProgressText(PlayTimerTextView mTvProgress, boolean isPlaying, boolean isRtc, int duration) {
        int progress = 0;
        if (hasNoCurrentDevice()) {
            progress = MusicPlayer.getInstance().getSafePosition();
        } else {
            progress = DeviceManager.getInstance().getDeviceInfo("").getIntPos() * duration / 100;
        }
        if (isPlaying) {
            if (isRtc) {
                mTvProgress.startCountDown(duration, progress);
            } else {
                mTvProgress.cancelTimer();
                mTvProgress.setText(TimeFormatter.formatDuration(duration - progress).toString());
            }
        } else {
            mTvProgress.cancelTimer();
            mTvProgress.setText(TimeFormatter.formatDuration(duration));
        }
    }

    /**
     * 获取宝贝信息
     * @param childId 宝贝id
     * @return 宝贝信息
     */
    public ChildBean getChild(int childId) {
        // Returns null for an unknown child id.
        return childBeans.get(childId);
    }

    /**
     * Keyed by child_id; a bean with the same id replaces the earlier one.
     */
    public void putChild(ChildBean childBean) {
        childBeans.put(childBean.getChild_id(), childBean);
    }

    /**
     * Returns a copy, so callers can change the list without touching the map.
     */
    public List<ChildBean> getChildList() {
        return new ArrayList<>(childBeans.values());
    }

    public void clearChildren() {
        childBeans.clear();
    }

    /**
     * A null list is ignored, and existing children not in the list are kept.
     */
    public void putChildren(List<ChildBean> children) {
        if (children == null) return;
        for (ChildBean childBean : children) {
            putChild(childBean);
        }
    }

    /**
     * The device id is reset before the listener lists are cleared, so id listeners still hear the
     * change to "". Removing all handler callbacks cancels pending timeout tasks, but their
     * objects stay in timeoutTasks and are reposted by later events.
     */
    public void release() {
        LinkKit.getInstance().unRegisterOnPushListener(pushListener);
        LinkKit.getInstance().deinit();
        setCurrentDeviceId("");
        setCurrentListId("");
        setListType(0);
        deviceListeners.clear();
        idChangeListeners.clear();
        deviceInfos.clear();
        albums.clear();
        deviceBeans.clear();
        childBeans.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from setCurrentDeviceId with the new id, which may be empty.
     */
    public interface IdChangeListener {
        void onDeviceIdChanged(String id);
    }

    public interface DeviceStateListener {
        /**
         * 设备事件
         *
         * @param action   事件类型
         * @param deviceId 设备id
         * @param devInfo  设备附加信息，不代表设备信息
         * @param msg      在线消息的原始信息
         */
        void onDeviceStateChanged(DeviceEventType action, String deviceId,
                                  DeviceInfoBean devInfo, String msg);
    }

    /**
     * 使用延时任务处理升级和rtc时，超时无响应
     */
    public static class ProcessResetTask implements Runnable {

        private final String deviceId;
        private final DeviceEventType action;

        public ProcessResetTask(String deviceId, DeviceEventType action) {
            this.deviceId = deviceId;
            this.action = action;
        }

        @Override
        public void run() {
            // Upgrade timeouts mark the progress as -1, which the following check treats as
            // finished and so schedules the delayed reset.
            switch (action) {
                case AUDIO_ACT_BNF_UPDATE:
                    // 超时
                    DeviceManager.getInstance().getDeviceInfo(deviceId).setAudioProcess("-1");
                    DeviceManager.getInstance().checkAudioProcess(deviceId);
                    break;
                case AUDIO_ACT_FIRM_UPDATE:
                    DeviceManager.getInstance().getDeviceInfo(deviceId).setFirewareProcess("-1");
                    DeviceManager.getInstance().checkFirmwareProcess(deviceId);
                    break;
                // Sends an empty payload through updateDeviceInfo, which takes the branch that
                // clears the RTC data and then notifies listeners.
                case AUDIO_ACT_REQ_RTC:
                    // 超时
                    DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getDeviceInfo(deviceId);
                    if (deviceInfoBean != null) {
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_REQ_RTC,
                                new DeviceInfoBean(deviceId), "");
                    }
                    break;
                // Tasks armed for any other action, which updateDeviceInfo does for any event with
                // a process value, end here and change nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 设备事件
     */
    public static class DeviceEvent2 {
        public DeviceEventType eventType;
        public String deviceId;

        public DeviceEvent2(DeviceEventType action, String deviceId) {
            this.eventType = action;
            this.deviceId = deviceId;
        }
    }
}
