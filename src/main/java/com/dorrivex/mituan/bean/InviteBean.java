/*
 * Carries an invite answer: is_agree as an int and the family member id it refers to, with no
 * conversion or checks.
 */
package com.dorrivex.mituan.bean;

public class InviteBean {

    private int is_agree;
    private String family_member_id;

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public String getFamily_member_id() {
        return family_member_id;
    }

    public void setFamily_member_id(String family_member_id) {
        this.family_member_id = family_member_id;
    }
}
