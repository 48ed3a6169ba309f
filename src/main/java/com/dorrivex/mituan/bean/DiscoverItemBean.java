package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Base of the items of the discover list (ProductBean, BindNoticeBean): itemType picks the row
 * layout of the nested adapters.
 */
public class DiscoverItemBean implements Serializable {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
