package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Login/queryUser(OpenId). No caller reads a field of it.
 */
public class QueryUserBean implements Serializable {
}
