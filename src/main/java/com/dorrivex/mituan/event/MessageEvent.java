package com.dorrivex.mituan.event;

/**
 * Message-centre event: code selects the action, id is the message it concerns.
 */
public class MessageEvent {
    private int code;
    private int id;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, int id) {
        this.code = code;
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }
}
