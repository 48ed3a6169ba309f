package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Family/vipFamily. No caller reads a field of it.
 */
public class QueryVipBean implements Serializable {
}
