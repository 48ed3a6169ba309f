package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Detail of an NFC card / ear tag; describe is HTML.
 */
public class NFCBean implements Serializable {

    private String describe;

    public String getDescribe() {
        return describe;
    }
}
