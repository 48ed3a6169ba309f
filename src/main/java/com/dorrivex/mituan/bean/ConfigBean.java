/*
 * Serializable holder for eight app configuration strings, each with a getter and setter and no
 * validation. Only getHELP and getPRIVATE_POLICY guard against missing values; the other six
 * getters return null when unset.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 描述:App配置信息
 */
public class ConfigBean implements Serializable {
    /**
     * Kept as a string, so the number's format stays exactly as it was set.
     */
    private String OFFICIAL_TEL;
    private String DOWNLOAD_URL_IOS;
    private String DOWNLOAD_URL_ANDROID;
    private String ABOUT;
    private String HELP;
    private String AGREEMENT;
    private String KDT_URL;
    private String PRIVATE_POLICY;

    public String getOFFICIAL_TEL() {
        return OFFICIAL_TEL;
    }

    public void setOFFICIAL_TEL(String OFFICIAL_TEL) {
        this.OFFICIAL_TEL = OFFICIAL_TEL;
    }

    public String getDOWNLOAD_URL_IOS() {
        return DOWNLOAD_URL_IOS;
    }

    public void setDOWNLOAD_URL_IOS(String DOWNLOAD_URL_IOS) {
        this.DOWNLOAD_URL_IOS = DOWNLOAD_URL_IOS;
    }

    public String getDOWNLOAD_URL_ANDROID() {
        return DOWNLOAD_URL_ANDROID;
    }

    public void setDOWNLOAD_URL_ANDROID(String DOWNLOAD_URL_ANDROID) {
        this.DOWNLOAD_URL_ANDROID = DOWNLOAD_URL_ANDROID;
    }

    public String getABOUT() {
        return ABOUT;
    }

    public void setABOUT(String ABOUT) {
        this.ABOUT = ABOUT;
    }

    /**
     * Returns an empty string for a null or empty HELP value, so callers can load or show it
     * without a null check.
     */
    public String getHELP() {
        return TextUtils.isEmpty(HELP) ? "" : HELP;
    }

    public void setHELP(String HELP) {
        this.HELP = HELP;
    }

    public String getAGREEMENT() {
        return AGREEMENT;
    }

    public void setAGREEMENT(String AGREEMENT) {
        this.AGREEMENT = AGREEMENT;
    }

    public String getKDT_URL() {
        return KDT_URL;
    }

    public void setKDT_URL(String KDT_URL) {
        this.KDT_URL = KDT_URL;
    }

    /**
     * Same empty-string fallback as getHELP; AGREEMENT and ABOUT, by contrast, have none.
     */
    public String getPRIVATE_POLICY() {
        return TextUtils.isEmpty(PRIVATE_POLICY) ? "" : PRIVATE_POLICY;
    }

    public void setPRIVATE_POLICY(String PRIVATE_POLICY) {
        this.PRIVATE_POLICY = PRIVATE_POLICY;
    }
}
