/*
 * Serializable holder for a can_active flag, a list of integers and a content string, with plain
 * getters and setters.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

public class CoursePlanBean implements Serializable {
    /**
     * can_active : false
     * can_active_child : []
     * content :
     */

    private boolean can_active;
    /**
     * Returned as stored, not copied; it is null until set, so callers must check before
     * iterating.
     */
    private List<Integer> can_active_child;
    private String content;

    public boolean isCan_active() {
        return can_active;
    }

    public void setCan_active(boolean can_active) {
        this.can_active = can_active;
    }

    public List<Integer> getCan_active_child() {
        return can_active_child;
    }

    public void setCan_active_child(List<Integer> can_active_child) {
        this.can_active_child = can_active_child;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
