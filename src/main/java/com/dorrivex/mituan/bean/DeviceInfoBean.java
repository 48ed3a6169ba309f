/*
 * Holds one device status or command message as strings, with helpers that parse numeric strings
 * into ints using fixed fallbacks, and a nested Data type for a timestamped list of
 * underscore-joined entries. The int getters parse on every call and keep nothing, except
 * getSleepTime, which stores its last formatted result in sleepTime. Java serialization keeps
 * every field but data, which is transient. mtime and sleepTime work as a pair: setSleepTime
 * clears mtime so that the string it stores is returned instead of being recomputed.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DeviceInfoBean implements Serializable {

    private String from;
    private String TargetDevice;

    private String act;
    private String state;
    private String aid;
    private String index;
    private String listtype;
    private String listid;
    private String pos;
    private String dulation;
    private String locked;
    private String unlocked;
    /**
     * The only status field that is not a string; the two-argument constructor sets it from an
     * EnumDeviceStatus.
     */
    private EnumDeviceStatus onlineState;
    private String mode;
    private String mtime;
    private String autovol;
    private String vol;
    private String policy;
    private String firmversion;
    private String pow;
    private String online;

    private String smart;
    private String enable;
    private String leavings;


    private String dremain;
    private String lremain;

    private String type;
    private String progress;
    private String process;
    private String pid;
    /**
     * Transient, so a copy restored through Java serialization has data set to null.
     */
    private transient Data data;


    /**
     * Returns -2 when firewareProcess is null or empty, otherwise parses it as a decimal; a
     * non-numeric value is not caught, so Integer.valueOf throws NumberFormatException to the
     * caller.
     */
    public int getFirewareProcess() {
        return TextUtils.isEmpty(firewareProcess) ? -2 : Integer.valueOf(firewareProcess);
    }

    public void setFirewareProcess(String firewareProcess) {
        this.firewareProcess = firewareProcess;
    }

    /**
     * Same rule as getFirewareProcess: -2 for null or empty, otherwise parsed, and a non-numeric
     * value throws.
     */
    public int getAudioProcess() {
        return TextUtils.isEmpty(audioProcess) ? -2 : Integer.valueOf(audioProcess);
    }

    public void setAudioProcess(String audioProcess) {
        this.audioProcess = audioProcess;
    }

    private String firewareProcess;
    private String audioProcess;
    private String downloadQueue;

    public String getDownloadQueue() {
        return downloadQueue;
    }

    public void setDownloadQueue(String downloadQueue) {
        this.downloadQueue = downloadQueue;
    }

    /**
     * Any failure, including a null index, is caught and gives 0, so "7" gives 7 while "abc" and
     * null both give 0.
     */
    public int getIntIndex() {
        try {
            return Integer.valueOf(getIndex());
        } catch (Exception e) {
            return 0;
        }
    }

    public DeviceInfoBean() {
    }

    /**
     * Each constructor sets from plus at most one small group of fields (process, onlineState, or
     * pos with dulation); every other field stays null until a setter runs.
     */
    public DeviceInfoBean(String from) {
        this.from = from;
    }

    public DeviceInfoBean(String from, String process) {
        this.from = from;
        this.process = process;
    }

    public DeviceInfoBean(String from, EnumDeviceStatus onlineState) {
        this.from = from;
        this.onlineState = onlineState;
    }

    public DeviceInfoBean(String from, String pos, String dulation) {
        this.from = from;
        this.pos = pos;
        this.dulation = dulation;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getSmart() {
        return smart;
    }

    public void setSmart(String smart) {
        this.smart = smart;
    }

    public String getLeavings() {
        return leavings;
    }

    /**
     * Null and "" both become "0", so callers can parse or display the value without a null check.
     */
    public String getLeavingsNotNull() {
        return TextUtils.isEmpty(leavings) ? "0" : leavings;
    }

    public void setLeavings(String leavings) {
        this.leavings = leavings;
    }

    public String getFirmversion() {
        return firmversion;
    }

    public void setFirmversion(String firmversion) {
        this.firmversion = firmversion;
    }

    public String getDremain() {
        return dremain;
    }

    public void setDremain(String dremain) {
        this.dremain = dremain;
    }

    public String getLremain() {
        return lremain;
    }

    public void setLremain(String lremain) {
        this.lremain = lremain;
    }

    public String getAutovol() {
        return autovol;
    }

    public void setAutovol(String autovol) {
        this.autovol = autovol;
    }

    public String getPolicy() {
        return policy;
    }

    /**
     * An empty policy gives 0 silently; a non-numeric policy prints a stack trace and also gives
     * 0.
     */
    public int getIntPolicy() {
        try {
            return !TextUtils.isEmpty(policy) ? Integer.valueOf(policy) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }


    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getTargetDevice() {
        return TargetDevice;
    }

    public void setTargetDevice(String targetDevice) {
        TargetDevice = targetDevice;
    }


    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    /**
     * Same fallback as getIntIndex: any parse failure or a null pos gives 0.
     */
    public int getIntPos() {
        try {
            return Integer.valueOf(getPos());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDulation() {
        return dulation;
    }

    public void setDulation(String dulation) {
        this.dulation = dulation;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getUnlocked() {
        return unlocked;
    }

    public void setUnlocked(String unlocked) {
        this.unlocked = unlocked;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getPow() {
        return pow;
    }

    /**
     * Gives -1 for an empty pow, which keeps it apart from a parsed "0"; a non-numeric value
     * throws.
     */
    public int getIntPow() {
        return TextUtils.isEmpty(getPow()) ? -1 : Integer.valueOf(getPow());
    }

    public void setPow(String pow) {
        this.pow = pow;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getAid() {
        return aid;
    }

    /**
     * Has no fallback: aid must hold a decimal integer, because a null or non-numeric aid makes
     * Integer.valueOf throw.
     */
    public int getIntAid() {
        return Integer.valueOf(getAid());
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcess() {
        return process;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Gives 0 for an empty pid; a non-numeric value throws.
     */
    public int getIntPid() {
        return TextUtils.isEmpty(getPid()) ? 0 : Integer.valueOf(getPid());
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Cache for getSleepTime; it starts as "", so the getter returns "" when neither mtime nor
     * setSleepTime has supplied a value.
     */
    private String sleepTime = "";

    /**
     * Treats mtime as a count of seconds and formats it as a time of day; when mtime is empty it
     * returns the last stored sleepTime instead.
     */
    public String getSleepTime() {
        if (!TextUtils.isEmpty(getMtime())) {

            // For mtime "5400": hour = 1 and min = (5400 - 3600) / 60 = 30, which formats as
            // "01:30".
            int hour = (int) Math.floor(Integer.valueOf(getMtime()) / 3600);
            int min = (Integer.valueOf(getMtime()) - 60 * 60 * hour) / 60;
            // Only hour and minute replace the current time, so seconds never reach the HH:mm
            // output; an hour of 24 or more rolls into the next day under the lenient default
            // Calendar, so 90000 s gives hour 25 and prints "01:00".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            Log.e("数学", hour + ":" + min);
            sleepTime = sf.format(calendar.getTime());
        }
        return sleepTime;
    }

    /**
     * Covers the device-reported fields; from, onlineState, online, unlocked, type, progress,
     * process, pid and the download fields are not included.
     */
    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "TargetDevice='" + TargetDevice + '\'' +
                ", act='" + act + '\'' +
                ", state='" + state + '\'' +
                ", aid='" + aid + '\'' +
                ", index='" + index + '\'' +
                ", listtype='" + listtype + '\'' +
                ", listid='" + listid + '\'' +
                ", pos='" + pos + '\'' +
                ", dulation='" + dulation + '\'' +
                ", locked='" + locked + '\'' +
                ", dremain='" + dremain + '\'' +
                ", lremain='" + lremain + '\'' +
                ", mode='" + mode + '\'' +
                ", mtime='" + mtime + '\'' +
                ", autovol='" + autovol + '\'' +
                ", vol='" + vol + '\'' +
                ", policy='" + policy + '\'' +
                ", firmversion='" + firmversion + '\'' +
                ", pow='" + pow + '\'' +
                ", enable='" + enable + '\'' +
                ", smart='" + smart + '\'' +
                ", leavings='" + leavings + '\'' +
                '}';
    }

    public EnumDeviceStatus getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(EnumDeviceStatus onlineState) {
        this.onlineState = onlineState;
    }

    /**
     * Clearing mtime first makes getSleepTime skip recomputing and return this string; with mtime
     * still set, the next get would overwrite the value.
     */
    public void setSleepTime(String sleepTime) {
        setMtime("");
        this.sleepTime = sleepTime;
    }

    /**
     * Holds entries shaped like "12_ab", where only the last entry in the list is read, plus a
     * timestamp in seconds.
     */
    public static class Data {
        private List<String> data;
        private long timestamp;

        /**
         * Returns the second underscore-separated part of the last entry: "12_ab_c" gives "ab". An
         * entry with no underscore fails on index 1 and is caught as "", and a null or empty list
         * also gives "".
         */
        public String getCode() {
            try {
                if (data != null && data.size() > 0) {
                    return data.get(data.size() - 1).split("_")[1];
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }

        /**
         * Parses the part before the first underscore of the last entry: "12_ab" gives 12, while a
         * non-numeric part or a null or empty list gives 0.
         */
        public int getMtfpId() {
            try {
                if (data != null && data.size() > 0) {
                    return Integer.valueOf(data.get(data.size() - 1).split("_")[0]);
                }
            } catch (Exception e) {
                return 0;
            }
            return 0;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * The timestamp is multiplied by 1000 to reach milliseconds; the data counts as expired
         * once more than 1,800,000 ms (30 minutes) have passed since then.
         */
        public boolean isExpire() {
            // 当前时间超过这个时间半小时即为过期
            return System.currentTimeMillis() - ((long) timestamp * 1000) > 30 * 60 * 1000;
        }
    }
}
