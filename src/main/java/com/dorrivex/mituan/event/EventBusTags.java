/*
 * Holds one string tag constant whose value equals its own name.
 */
package com.dorrivex.mituan.event;

public interface EventBusTags {

    String TAG_UnBindService = "TAG_UnBindService";
}
