/*
 * Categories for log entries: req, play, d_nw, exception, push and iot.
 */
package com.dorrivex.mituan.bean;

public enum EnumLogType {
    req,
    play,
    d_nw,
    exception,
    push,
    iot,
}
