package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Switch of a product's settings; setting_value is "1" when on and "0" when off.
 */
public class GoodsSettingBean implements Serializable {

    private int id;
    private String logo_url;
    private String setting_value;

    public int getId() {
        return id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getSetting_value() {
        return setting_value;
    }

    public void setSetting_value(String setting_value) {
        this.setting_value = setting_value;
    }
}
