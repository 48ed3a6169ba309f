package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Youzan shop token and the cookie the shop page is opened with.
 */
public class YouZanToken implements Serializable {

    public String access_token;
    public String client_id;
    public String cookie_key;
    public String cookie_value;
}
