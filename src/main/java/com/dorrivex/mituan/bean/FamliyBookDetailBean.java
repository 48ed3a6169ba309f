/*
 * Carries one book detail: a base header, a list of middle text blocks and three product card
 * lists. Some getters fill in defaults when read. getBase and getChild_select build a fresh empty
 * object when the field is null, and the Base and MidData colour getters fall back to fixed colour
 * strings when the value is empty. getMtfp_not_buy_list also writes a state value into each card
 * before returning the list. Base and MidData are static nested Serializable classes, so they are
 * serialized along with the outer object.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamliyBookDetailBean implements Serializable {

    private Base base;
    private List<MidData> mid_data;
    private List<ProductCardBean> mtfp_buy_list;
    private List<ProductCardBean> mtfp_not_buy_list;
    private List<ProductCardBean> child_select;

    public Base getBase() {
        // The fallback Base is not stored. While base is null, each call returns a new object, so
        // anything set on it is gone by the next call.
        return base == null ? new Base() : base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public List<MidData> getMid_data() {
        return mid_data;
    }

    public void setMid_data(List<MidData> mid_data) {
        this.mid_data = mid_data;
    }

    public List<ProductCardBean> getMtfp_buy_list() {
        return mtfp_buy_list;
    }

    public void setMtfp_buy_list(List<ProductCardBean> mtfp_buy_list) {
        this.mtfp_buy_list = mtfp_buy_list;
    }

    public List<ProductCardBean> getMtfp_not_buy_list() {
        // A null list is returned as null and the loop is skipped; an empty list passes through
        // the loop unchanged.
        if (mtfp_not_buy_list == null) return mtfp_not_buy_list;
        // Runs on every call and changes the shared card objects in place. Whatever mtfp_state the
        // cards held before is replaced by the buy value each time this getter is read.
        for (ProductCardBean bean : mtfp_not_buy_list) {
            bean.setMtfp_state(EnumMtfpState.mtfp_type_buy.getValue()); // 未购买的
        }
        return mtfp_not_buy_list;
    }

    public void setMtfp_not_buy_list(List<ProductCardBean> mtfp_not_buy_list) {
        this.mtfp_not_buy_list = mtfp_not_buy_list;
    }

    public List<ProductCardBean> getChild_select() {
        // As with getBase, the empty ArrayList is made per call and not kept in the field, so
        // items added to it are not seen by later calls.
        return child_select == null ? new ArrayList<>() : child_select;
    }

    public void setChild_select(List<ProductCardBean> child_select) {
        this.child_select = child_select;
    }

    public static class Base implements Serializable {

        private String name;
        private int book_id;
        private String logo;
        private String press;
        private String color_begin;
        private String color_end;
        private String color_dir;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPress() {
            return TextUtils.isEmpty(press) ? "" : press;
        }

        public void setPress(String press) {
            this.press = press;
        }

        public String getColor_begin() {
            // A null or empty colour resolves to a fixed default, so callers get a non-empty
            // string. color_dir has no such fallback and may be null.
            return TextUtils.isEmpty(color_begin) ? "#FFE6D0A9" : color_begin;
        }

        public void setColor_begin(String color_begin) {
            this.color_begin = color_begin;
        }

        public String getColor_end() {
            return TextUtils.isEmpty(color_end) ? "#FFE98E62" : color_end;
        }

        public void setColor_end(String color_end) {
            this.color_end = color_end;
        }

        public String getColor_dir() {
            return color_dir;
        }

        public void setColor_dir(String color_dir) {
            this.color_dir = color_dir;
        }

    }


    public static class MidData implements Serializable {
        private String title;
        private String text_stroke_color;
        private String text_bg_color;
        private String brief;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText_stroke_color() {
            // Follows the same fallback as the Base colours: a missing stroke or background colour
            // becomes a fixed default string.
            return TextUtils.isEmpty(text_stroke_color) ? "#FFE6D0A9" : text_stroke_color;
        }

        public void setText_stroke_color(String text_stroke_color) {
            this.text_stroke_color = text_stroke_color;
        }

        public String getText_bg_color() {
            return TextUtils.isEmpty(text_bg_color) ? "#FFE1AA77" : text_bg_color;
        }

        public void setText_bg_color(String text_bg_color) {
            this.text_bg_color = text_bg_color;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }


}
