package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Families of the user (platform-account/get-familys-by-token) and the id of the main one.
 */
public class FamliyListBean implements Serializable {

    private int main_family_id;
    private List<FamliyDetail> list;

    public int getMain_family_id() {
        return main_family_id;
    }

    public List<FamliyDetail> getList() {
        return list;
    }

    /**
     * One family: id and name.
     */
    public static class FamliyDetail implements Serializable {

        private int id;
        private String name;

        public FamliyDetail(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
