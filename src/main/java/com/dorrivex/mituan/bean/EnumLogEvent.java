/*
 * Two log event names: onstart and onPageResume.
 */
package com.dorrivex.mituan.bean;

public enum EnumLogEvent {
    onstart,
    onPageResume
}
