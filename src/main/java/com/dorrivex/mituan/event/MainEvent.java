/*
 * Event keyed by an int code that carries one of three payloads chosen by constructor: a message,
 * a tab with a show flag, or four strings named family_id, price_id, charge_type and auto. All
 * fields stay mutable through setters. Unset strings and tab stay null, and show stays false.
 */
package com.dorrivex.mituan.event;

import com.dorrivex.mituan.bean.MainTabEnum;

public class MainEvent {
    private int code;
    private String family_id;
    private String price_id;
    private String charge_type;
    private String auto;
    private String message;
    private MainTabEnum tab;
    private boolean show;//true显示，false隐藏

    public MainEvent(int code) {
        this.code = code;
    }

    public MainEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * show is false in every other constructor, which a receiver cannot tell from an explicit
     * hide.
     */
    public MainEvent(int code, MainTabEnum tab, boolean show) {
        this.code = code;
        this.tab = tab;
        this.show = show;
    }


    public MainTabEnum getTab() {
        return tab;
    }

    public void setTab(MainTabEnum tab) {
        this.tab = tab;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The four values are kept as given, with no parsing or checks; auto stays text, not a
     * boolean.
     */
    public MainEvent(int code, String family_id, String price_id, String charge_type, String auto) {
        this.code = code;
        this.family_id = family_id;
        this.price_id = price_id;
        this.charge_type = charge_type;
        this.auto = auto;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
