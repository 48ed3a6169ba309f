package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of the OSS upload callback: url of the uploaded image and the ticket of the upload.
 */
public class OSSResponseBean implements Serializable {

    private String url;
    private String ticket;

    public String getUrl() {
        return url;
    }

    public String getTicket() {
        return ticket;
    }
}
