/*
 * Event keyed by an int code that carries, depending on the constructor, a position, a device
 * string with an optional state, or a current and previous scroll offset. Unset ints stay 0 and
 * unset strings null.
 */
package com.dorrivex.mituan.event;

public class IndexEvent {

    private int position;
    private String device;
    private String state;
    private int code;
    private int scrollY;
    private int oldScrollY;

    public IndexEvent(int code) {
        this.code = code;
    }

    /**
     * The receiver can subtract the two offsets: scrollY 120 with oldScrollY 80 gives a change of
     * 40.
     */
    public IndexEvent(int code, int scrollY,int oldScrollY) {
        this.code = code;
        this.scrollY = scrollY;
        this.oldScrollY = oldScrollY;
    }
    /**
     * position is 0 in the other constructors, so a 0 alone does not show it was set.
     */
    public IndexEvent(int code, int position) {
        this.code = code;
        this.position = position;
    }

    public IndexEvent(int code, String device) {
        this.code = code;
        this.device = device;
    }
    public IndexEvent(int code, String device, String state) {
        this.code = code;
        this.device = device;
        this.state = state;
    }

    public int getOldScrollY() {
        return oldScrollY;
    }

    public void setOldScrollY(int oldScrollY) {
        this.oldScrollY = oldScrollY;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
