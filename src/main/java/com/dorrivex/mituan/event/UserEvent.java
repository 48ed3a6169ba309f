package com.dorrivex.mituan.event;

import java.io.Serializable;

/**
 * Account event: code 102 binds phone with the SMS code sms. Serializable because it is handed to
 * BindReminderDialog in its arguments.
 */
public class UserEvent implements Serializable {
    private int code;
    private String phone;
    private String sms;

    public UserEvent(int code, String phone, String sms) {
        this.code = code;
        this.phone = phone;
        this.sms = sms;
    }

    public int getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getSms() {
        return sms;
    }
}
