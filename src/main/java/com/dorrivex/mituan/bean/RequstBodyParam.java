package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Request parameter for the Youzan token: the user's token.
 */
public class RequstBodyParam implements Serializable {

    private String token;

    public RequstBodyParam(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
