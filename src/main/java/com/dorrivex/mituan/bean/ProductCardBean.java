/*
 * Holds one content pack of a product. The ids and texts are read-only, while in_use and
 * mtfp_state have setters so a screen can update them in place.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Content pack (MTFP) of a product. mtfp_state holds an EnumMtfpState value, in_use is 1 for the
 * pack in use.
 */
public class ProductCardBean implements Serializable {

    private int mtfp_id;
    private int child_id;
    private String name;
    private String logo_url;
    private String describe;
    private String mall_item_url;
    private int in_use;
    private int mtfp_state;

    public int getMtfp_id() {
        return mtfp_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMall_item_url() {
        return mall_item_url;
    }

    public int getIn_use() {
        return in_use;
    }

    public void setIn_use(int in_use) {
        this.in_use = in_use;
    }

    public int getMtfp_state() {
        return mtfp_state;
    }

    /**
     * Setting a new state here only changes this object; nothing is sent to the server.
     */
    public void setMtfp_state(int mtfp_state) {
        this.mtfp_state = mtfp_state;
    }
}
