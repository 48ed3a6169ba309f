package com.dorrivex.mituan.bean;

/**
 * Reading-course status shown as an item of the discover list (item type 2).
 */
public class SubjectStatusBean extends ProductBean {

    private int can_active_subject_id;
    private boolean is_show;
    private boolean is_front;

    public int getCan_active_subject_id() {
        return can_active_subject_id;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public boolean isIs_front() {
        return is_front;
    }
}
