/*
 * Holds one item entry: id, name, logo, state, description, mall link and an in_use int. Every
 * accessor passes its value through unchanged.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

public class MtfpBean implements Serializable {

    public MtfpBean() {
    }

    /**
     * Sets only in_use and mtfp_id. The string fields stay null and mtfp_state stays 0.
     */
    public MtfpBean(int in_use, int mtfp_id) {
        this.in_use = in_use;
        this.mtfp_id = mtfp_id;
    }

    private int mtfp_id;
    private String name;
    private String logo_url;
    private int mtfp_state;
    private String mtfp_describe;
    private String mall_item_url;
    private int in_use;

    public void setMtfp_id(int mtfp_id) {
        this.mtfp_id = mtfp_id;
    }

    public int getMtfp_id() {
        return mtfp_id;
    }

    public String getMtfp_describe() {
        return mtfp_describe;
    }

    public void setMtfp_describe(String mtfp_describe) {
        this.mtfp_describe = mtfp_describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setMtfp_state(int mtfp_state) {
        this.mtfp_state = mtfp_state;
    }

    public int getMtfp_state() {
        return mtfp_state;
    }

    public void setMall_item_url(String mall_item_url) {
        this.mall_item_url = mall_item_url;
    }

    public String getMall_item_url() {
        return mall_item_url;
    }

    public void setIn_use(int in_use) {
        this.in_use = in_use;
    }

    public int getIn_use() {
        return in_use;
    }
}
