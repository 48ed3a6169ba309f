package com.dorrivex.mituan.event;

/**
 * Answer of a WeChat authorization: the code to log in with, posted by the WeChat callback
 * activity (empty when the user cancelled or was denied).
 */
public class WechatEvent {
    private String code;

    public WechatEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
