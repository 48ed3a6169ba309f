/*
 * Holds a fail_detail list of MsgList entries, each pairing a user_goods_id and name with an int
 * bind_code; the list is null until set.
 */
package com.dorrivex.mituan.bean;

import java.util.List;

public class BindResultBean {

    private List<MsgList> fail_detail;


    public List<MsgList> getFail_detail() {
        return fail_detail;
    }

    public void setFail_detail(List<MsgList> fail_detail) {
        this.fail_detail = fail_detail;
    }

    public static class MsgList {
        private int user_goods_id;
        /**
         * An int code that BindEnum.valueof can turn into a named constant; codes it doesn't list
         * map to BindEnum.NULL.
         */
        private int bind_code;
        private String name;

        public int getUser_goods_id() {
            return user_goods_id;
        }

        public void setUser_goods_id(int user_goods_id) {
            this.user_goods_id = user_goods_id;
        }

        public int getBind_code() {
            return bind_code;
        }

        public void setBind_code(int bind_code) {
            this.bind_code = bind_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
