package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * VIP price plan. checked marks the plan picked in the VIP dialog; it is not sent by the server.
 */
public class PriceBean implements Serializable {

    private int id;
    private int month;
    private String price;
    private String origin_price;
    private int discount;
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public int getDiscount() {
        return discount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
