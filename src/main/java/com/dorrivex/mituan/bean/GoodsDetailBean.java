/*
 * Holds one goods detail: a child id, a Base header, a list of MtfpBean entries and a list of
 * setting entries. Getters return fields as stored, so getBase and both lists may be null; only
 * Base.getTitle_color supplies a fallback. Base is a non-static inner class, so each instance is
 * tied to an enclosing GoodsDetailBean.
 */
package com.dorrivex.mituan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {

    private int child_id;
    private Base base;
    private List<MtfpBean> mtfp_list;
    private List<GoodsSettingBean> setting_list;

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    /**
     * Unlike FamliyBookDetailBean.getBase, this does not replace null, so callers must check the
     * result.
     */
    public Base getBase() {
        return base;
    }

    public List<MtfpBean> getMtfp_list() {
        return mtfp_list;
    }

    public void setMtfp_list(List<MtfpBean> mtfp_list) {
        this.mtfp_list = mtfp_list;
    }

    public List<GoodsSettingBean> getSetting_list() {
        return setting_list;
    }

    public void setSetting_list(List<GoodsSettingBean> setting_list) {
        this.setting_list = setting_list;
    }

    /**
     * As an inner class, Base keeps a hidden reference to its outer GoodsDetailBean. Creating one
     * directly needs an outer instance (outer.new Base()), and Java serialization of a Base writes
     * the outer object too.
     */
    public class Base implements Serializable {
        private String name;
        private int book_id;
        private String logo;
        private String press;
        private String color_begin;
        private String color_end;
        /**
         * An int here, whereas the field of the same name in FamliyBookDetailBean.Base is a
         * String.
         */
        private int color_dir;
        private String title_color;
        private String extended_name;
        /**
         * Read back as a raw int; no helper here turns it into a boolean.
         */
        private int is_suit;
        private String h5; // 	H5链接

        public String getExtended_name() {
            return extended_name;
        }

        public void setExtended_name(String extended_name) {
            this.extended_name = extended_name;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogo() {
            return logo;
        }

        public void setPress(String press) {
            this.press = press;
        }

        public String getPress() {
            return press;
        }

        public void setColor_begin(String color_begin) {
            this.color_begin = color_begin;
        }

        public String getColor_begin() {
            return color_begin;
        }

        public void setColor_end(String color_end) {
            this.color_end = color_end;
        }

        public String getColor_end() {
            return color_end;
        }

        public void setColor_dir(int color_dir) {
            this.color_dir = color_dir;
        }

        public int getColor_dir() {
            return color_dir;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getTitle_color() {
            // A null or empty title_color falls back to a fixed colour string, so this getter does
            // not return null.
            return TextUtils.isEmpty(title_color) ? "#00FFFFFF" : title_color;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getH5() {
            return h5;
        }

        public void setIs_suit(int is_suit) {
            this.is_suit = is_suit;
        }

        public int getIs_suit() {
            return is_suit;
        }
    }
}
