package com.dorrivex.mituan.event;

/**
 * Family event in which code selects the payload: id is the family, member or child concerned,
 * message a text (a phone number, a name, a remark, or the name of the field changed), value the
 * new value of that field, number an int payload such as an auth. Fields not set by the chosen
 * constructor stay null or 0.
 */
public class FamilyEvent {
    private int code;
    private int id;
    private String message;
    private String value;
    private int number;

    public FamilyEvent(int code) {
        this.code = code;
    }

    public FamilyEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FamilyEvent(int code, int id) {
        this.code = code;
        this.id = id;
    }

    public FamilyEvent(int code, int id, String message) {
        this.code = code;
        this.id = id;
        this.message = message;
    }

    public FamilyEvent(int code, int id, String message, String value) {
        this.code = code;
        this.id = id;
        this.message = message;
        this.value = value;
    }

    public FamilyEvent(int code, int id, int number) {
        this.code = code;
        this.id = id;
        this.number = number;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public int getNumber() {
        return number;
    }
}
