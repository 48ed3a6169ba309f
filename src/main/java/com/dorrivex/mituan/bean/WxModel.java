package com.dorrivex.mituan.bean;

/**
 * WeChat login parameters from /app/Login/getAppId.
 */
public class WxModel {

    public String appid;
    public String scope;
    public String state;
}
