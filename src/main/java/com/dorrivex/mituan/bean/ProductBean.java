/*
 * Describes one product or device item. It extends DiscoverItemBean and adds goods, child, tag,
 * update and device fields. Most accessors pass values through. getName, getContent and
 * getTag_name turn null or empty into "", and getUpdateTitle supplies a fixed default title. Two
 * Gson annotations map the JSON keys item_type and title onto fields with other names. The extra
 * constructors build light objects holding just an item type and sex, or just a result flag.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ProductBean extends DiscoverItemBean {

    private boolean selected;
    private int goods_id;
    private int child_id;
    private int user_goods_id;
    private String type;
    private String name;
    private String logo_url;
    private String bg_url;
    private String content;
    private String tag_name;
    private String tag_color;
    private boolean update_notice;
    private String mall_item_url;
    private String child_name;
    private String child_logo_url;
    private int sex;
    /**
     * Gson fills tag_type from the JSON key item_type. Renaming the field keeps parsing intact,
     * but changing the annotation value changes which key is read.
     */
    @SerializedName("item_type")
    private String tag_type;
    private String device;
    private boolean result;
    private int enable;
    /**
     * Maps the JSON key title to updateTitle; getUpdateTitle then fills in a default when it is
     * missing.
     */
    @SerializedName("title")
    private String updateTitle;
    private boolean is_online;
    private int first_bind_time;


    public ProductBean() {
    }

    /**
     * itemType is inherited from DiscoverItemBean and set directly. All other fields keep their
     * defaults, so for example getName returns "".
     */
    public ProductBean(int itemType, int sex) {
        this.sex = sex;
        this.itemType = itemType;
    }

    /**
     * Builds an object that carries only the result flag; every other field keeps its default.
     */
    public ProductBean(boolean result) {
        this.result = result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }


    public int getChild_id() {
        return child_id;
    }


    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }


    public int getUser_goods_id() {
        return user_goods_id;
    }


    public void setUser_goods_id(int user_goods_id) {
        this.user_goods_id = user_goods_id;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getName() {
        // A null or empty name gives "", so callers can use it without a null check.
        return TextUtils.isEmpty(name) ? "" : name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getLogo_url() {
        return logo_url;
    }


    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }


    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isUpdate_notice() {
        return update_notice;
    }


    public void setUpdate_notice(boolean update_notice) {
        this.update_notice = update_notice;
    }


    public int getSex() {
        return sex;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }


    public String getMall_item_url() {
        return mall_item_url;
    }

    public void setMall_item_url(String mall_item_url) {
        this.mall_item_url = mall_item_url;
    }

    public String getContent() {

        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getTag_name() {
        return TextUtils.isEmpty(tag_name) ? "" : tag_name;
    }


    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }


    public String getTag_color() {
        return tag_color;
    }


    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }


    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getChild_name() {
        return child_name;
    }


    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }


    public String getChild_logo_url() {
        return child_logo_url;
    }


    public void setChild_logo_url(String child_logo_url) {
        this.child_logo_url = child_logo_url;
    }


    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }


    public String getUpdateTitle() {
        // An empty or missing title gives the fixed default text instead of "".
        return TextUtils.isEmpty(updateTitle) ? "新功能" : updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    /**
     * Kept as the int that was received; nothing here converts it to a date.
     */
    public int getFirst_bind_time() {
        return first_bind_time;
    }

    public void setFirst_bind_time(int first_bind_time) {
        this.first_bind_time = first_bind_time;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Gson reads this boolean from the JSON key is_online by field name; the accessor name
     * isIs_online does not affect that mapping.
     */
    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }
}
