/*
 * Maps integer event codes to named device events and back, with NULL as the fallback for any code
 * not listed.
 */
package com.dorrivex.mituan.network;

import java.util.HashMap;
import java.util.Map;

public enum DeviceEventType {
    AUDIO_ACT_PLAY(0x6e),
    AUDIO_ACT_PAUSE(0x6f),
    AUDIO_ACT_RESUME(0x70),
    AUDIO_ACT_PREV(0x71),
    AUDIO_ACT_NEXT(0x72),
    AUDIO_ACT_REPOART_STOP(0x73),
    AUDIO_ACT_VOL_UP(0x74),
    AUDIO_ACT_VOL_DN(0x75),
    AUDIO_ACT_VOL_SET(0x76),
    AUDIO_ACT_LOCATION_BUZZ(0x77),
    AUDIO_ACT_SET_BEDTIME(0x78),
    AUDIO_ACT_SET_PLAY_ALL(0x79),
    AUDIO_ACT_PLAY_POLICY_SET(0x7a),
    AUDIO_ACT_CHILD_LOCK_ON(0x7b),
    AUDIO_ACT_CHILD_LOCK_OFF(0x7c),

    /**
     * This code sits outside the consecutive hex run that the neighbouring AUDIO_ACT values
     * follow.
     */
    AUDIO_ACT_CHILD_LOCK_QUERY(0x4d9),

    AUDIO_ACT_GET_POWER(0x7d),
    AUDIO_ACT_GET_VOL(0x7e),
    AUDIO_ACT_GET_VERSION(0x7f),
    AUDIO_ACT_GET_PLAY_POLICY(0x80),
    AUDIO_ACT_GET_PLAYING_PROGRESS(0x81),
    AUDIO_ACT_CUR_PLAYLIST_PUSH(0x82),

    AUDIO_ACT_LIST_PLAY_CONTINUE(0x83),
    AUDIO_ACT_REPOART_ALL_INFO(0x84),
    AUDIO_ACT_APP_BUNDING(0x85),
    AUDIO_ACT_APP_UNBUNDING(0x86),
    AUDIO_ACT_DELAY_AUTO_OFF(0x87),
    AUDIO_ACT_REQ_RTC(0x88),
    AUDIO_ACT_FIRM_UPDATE(0x89),
    AUDIO_ACT_BNF_UPDATE(0x8a),
    AUDIO_ACT_SYS_UPDATE(0x8b),
    AUDIO_ACT_CLEAN_WIFI(0x8c),

    AUDIO_ACT_EXIT_BEDTIME_MODE(0x8d),
    AUDIO_ACT_REBOOT(0x8e),
    AUDIO_ACT_AUTO_AJUST_VOL(0x8f),
    AUDIO_OFFLINE_NOTICE(0x90),

    AUDIO_ACT_SWITCH_WIFI(0x91),
    AUDIO_ACT_WIFI_RISS(0x92),
    AUDIO_ONLINE_NOTICE(0x93),

    AUDIO_ACT_DWN_LIST(207),

    REFRESH(-5),
    FIRST_DEVICE_ONLINE(-4),
    UPDATE_DEVICE_ALBUM(-3),
    ALL(-2),
    NULL(-1),
    ;

    /**
     * Filled once from values() in the static block below. Java runs that block only after every
     * constant above is built, so no code is missed.
     */
    private static final Map<Integer, DeviceEventType> BY_CODE = new HashMap<>();

    static {
        for (DeviceEventType e : values()) {
            BY_CODE.put(e.getCode(), e);
        }
    }

    /**
     * Returns NULL instead of null for an unlisted code, so callers need no null check, though an
     * unlisted code and -1 then look alike. For example, fromCode(0x7b) gives
     * AUDIO_ACT_CHILD_LOCK_ON and fromCode(0x94) gives NULL.
     */
    public static DeviceEventType fromCode(int code) {
        DeviceEventType enumValue = BY_CODE.get(code);
        if (enumValue == null) {
            enumValue = NULL;
        }
        return enumValue;
    }

    private int code;

    DeviceEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
