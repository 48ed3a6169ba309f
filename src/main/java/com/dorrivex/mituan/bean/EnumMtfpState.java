/*
 * Names the states of an mtfp item, each with a numeric code and a display title, and looks states
 * up by code through a map built once at class load. The in-progress states use ten times the code
 * of their base state: 2 becomes 20 while downloading, and 3 becomes 30 while updating.
 */
package com.dorrivex.mituan.bean;

import java.util.HashMap;
import java.util.Map;

public enum EnumMtfpState {
    NULL(-1, ""),
    mtfp_type_normal(0, ""),
    mtfp_type_newest(1, "使用中"),//使用中
    mtfp_type_down(2, "点击下载"),//可以下载
    mtfp_type_downing(20, "下载中"),//下载中
    mtfp_type_update(3, "有更新"),//有更新
    mtfp_type_updateing(30, "更新中")//正在更新
    , mtfp_type_buy(4, "未获得");//未获得

    private static Map<Integer, EnumMtfpState> enumMap = new HashMap();

    static {
        for (EnumMtfpState enumApiCode : values()) {
            enumMap.put(enumApiCode.getValue(), enumApiCode);
        }
    }

    private String title;

    public String getTitle() {
        return title;
    }

    EnumMtfpState(int value, String title) {
        this.title = title;
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Unknown codes give NULL; valueBy(30) gives mtfp_type_updateing, and valueBy(5) gives NULL.
     */
    public static EnumMtfpState valueBy(int code) {
        if (!enumMap.containsKey(code))
            return EnumMtfpState.NULL;
        return enumMap.get(code);
    }
}
