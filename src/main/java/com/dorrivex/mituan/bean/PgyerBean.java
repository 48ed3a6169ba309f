package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of the app check: build number (decimal text) and the download address.
 */
public class PgyerBean implements Serializable {

    private String buildVersionNo;
    private String downloadURL;

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
