/*
 * Three kinds of goods: book, package and NFC item.
 */
package com.dorrivex.mituan.bean;

/**
 * 物品类型
 */
public enum EnumGoodsType {
    item_type_book,
    item_type_package,
    item_type_nfc
}
