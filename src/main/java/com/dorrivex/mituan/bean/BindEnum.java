/*
 * Maps integer bind result codes to named constants, each carrying a text tip, through a lookup
 * map built once when the class loads.
 */
package com.dorrivex.mituan.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:产品绑定枚举
 */
public enum BindEnum  {
    NULL(-1, "未知"),
    already_bind(1, "已绑定"),
    repeat_bind(2, "重复绑定相同物品"),
    not_have(3, "未拥有该物品"),
    not_find(4, "未找到该物品配置"),
    family_not_exsit(5, "绑定家庭不存在");

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    private String tips;
    private int value;

    public int getValue() {
        return value;
    }


    public void setValue(int value) {
        this.value = value;
    }

    BindEnum(int value, String tips) {
        this.value = value;
        this.tips = tips;
    }

    private static Map<Integer, BindEnum> enumMap = new HashMap<>();

    static {
        BindEnum[] bes = values();
        for (BindEnum be : bes) {
            enumMap.put(be.getValue(), be);
        }
    }

    /**
     * Unknown codes give NULL: valueof(3) is not_have, valueof(0) is NULL.
     */
    public static BindEnum valueof(int value) {
        if (!enumMap.containsKey(value)) return NULL;
        return enumMap.get(value);
    }
}
