package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of WeChat's access_token address. No caller reads a field of it.
 */
public class WechatTokenBean implements Serializable {
}
