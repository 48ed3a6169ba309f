/*
 * Serializable list item holding a family id and name plus a list of ProductBean entries; the
 * itemType field is inherited from DiscoverItemBean and set by the only constructor.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BindNoticeBean extends DiscoverItemBean implements Serializable {

    /**
     * Two values for the inherited itemType; the constructor accepts any int without checking it
     * against them.
     */
    public static final int ITEM_BIND_NOTICE = 0;
    public static final int ITEM_NOT_BIND_NOTICE = 1;

    private int family_id;
    private String family_name;
    private List<ProductBean> bind_list;

    public BindNoticeBean(int itemType, List<ProductBean> bind_list) {
        this.itemType = itemType;
        this.bind_list = bind_list;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    /**
     * Maps null or empty to an empty string, so display code never receives null.
     */
    public String getFamily_name() {
        return TextUtils.isEmpty(family_name) ? "" : family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public List<ProductBean> getBind_list() {
        return bind_list;
    }

    public void setBind_list(List<ProductBean> bind_list) {
        this.bind_list = bind_list;
    }
}
