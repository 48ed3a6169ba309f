/*
 * Models one section of a discover listing: a type code taken from the TYPE_ constants, a generic
 * data list, and two product lists for current and not-activated items. Sections sort by type
 * through compareTo, and getTitle gives each one a heading. Reading the current-use list has side
 * effects: it tags each product with item type 0 and registers a ChildBean for each product with
 * the DeviceManager singleton.
 */
package com.dorrivex.mituan.bean;

import com.dorrivex.mituan.device.DeviceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscoverBean<T> implements Serializable, Comparable<DiscoverBean> {
    private List<T> data;
    private int type;

    public static final int TYPE_CURR_USE = 0;
    public static final int TYPE_NOTICE_LIST = 1;
    public static final int TYPE_RECENT_USE = 2;
    public static final int TYPE_MY_GOODS = 3;

    public static final int TYPE_NEW_RECOMMEND = 4;
    public static final int TYPE_MALL_GOODS_LIST = 5;

    public DiscoverBean(int type, List<T> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Never returns null: a null data is replaced by an empty list kept in the field, so anything
     * added through the returned list stays.
     */
    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<T>();
        }
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }


    /**
     * Sorts ascending by type, so TYPE_CURR_USE (0) comes first and TYPE_MALL_GOODS_LIST (5) last;
     * comparing type 2 with type 4 gives -2.
     */
    @Override
    public int compareTo(DiscoverBean discoverBean) {
        return this.type - discoverBean.getType();
    }

    private List<ProductBean> current_use_info;

    /**
     * 当前使用
     */
    public List<ProductBean> getCurrent_use_info() {
        if (current_use_info != null && current_use_info.size() > 0) {
            for (int i = 0; i < current_use_info.size(); i++) {
                current_use_info.get(i).setItemType(TYPE_CURR_USE);
                // Runs on every call, so each read repeats putChild for every product in the list
                // as it is at that moment.
                DeviceManager.getInstance().putChild(new ChildBean(
                        current_use_info.get(i).getChild_id(),
                        current_use_info.get(i).getFirst_bind_time(),
                        current_use_info.get(i).getDevice(),
                        current_use_info.get(i).isIs_online(),
                        current_use_info.get(i).getChild_name(),
                        current_use_info.get(i).getChild_logo_url(),
                        current_use_info.get(i).getSex()
                ));
            }
        } else {
            // A null list and an empty one are both swapped for a fresh ArrayList, so a caller
            // still holding the old empty list won't see items added through the new one.
            current_use_info = new ArrayList<>();
        }
        return current_use_info;
    }

    public void setCurrent_use_info(List<ProductBean> current_use_info) {
        this.current_use_info = current_use_info;
    }

    private List<ProductBean> not_active_list;

    public List<ProductBean> getNot_active_list() {
        if (not_active_list != null) {
            for (int i = 0; i < not_active_list.size(); i++) {
                // Tags with 1, the same value as TYPE_NOTICE_LIST; unlike getCurrent_use_info, an
                // empty non-null list is kept as it is.
                not_active_list.get(i).setItemType(1);
            }
        } else {
            not_active_list = new ArrayList<>();
        }
        return not_active_list;
    }

    public void setNot_active_list(List<ProductBean> not_active_list) {
        this.not_active_list = not_active_list;
    }

    /**
     * Only TYPE_RECENT_USE, TYPE_MY_GOODS and TYPE_NEW_RECOMMEND have a heading; every other type,
     * TYPE_NOTICE_LIST included through default, returns "".
     */
    public String getTitle() {
        switch (this.type) {
            case TYPE_RECENT_USE:
                return "最近使用";
            case TYPE_CURR_USE:
                return "";
            case TYPE_MY_GOODS:
                return "我的小应用";
            case TYPE_NEW_RECOMMEND:
                return "更多好玩的互动产品";
            case TYPE_MALL_GOODS_LIST:
                return "";
            default:
                return "";
        }
    }

    public static int getTypeCurrUse() {
        return TYPE_CURR_USE;
    }
}
