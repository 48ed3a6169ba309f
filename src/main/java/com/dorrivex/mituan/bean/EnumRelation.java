/*
 * Lists family relations, each with a Chinese display label; setRelation changes the label on the
 * shared constant for the whole process.
 */
package com.dorrivex.mituan.bean;

public enum EnumRelation {
    baba("爸爸"),
    mama("妈妈"),
    yeye("爷爷"),
    nainai("奶奶"),
    waigong("外公"),
    waipo("外婆"),
    shushu("叔叔"),
    ayi("阿姨");

    private String relation;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    EnumRelation(String relation) {
        this.relation = relation;
    }
}
