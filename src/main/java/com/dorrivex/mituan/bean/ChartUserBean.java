package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Listening chart of one child (or of the phone): counts, head and the radar points.
 * check marks the entry picked in the chart screen; it is not sent by the server.
 */
public class ChartUserBean implements Serializable {

    private int id;
    private String child_name;
    private String head;
    private int sex;
    private int listen_count;
    private int know_count;
    private int game_count;
    private List<ChartItemBean> roundList;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getChild_name() {
        return child_name;
    }

    public String getHead() {
        return head;
    }

    public int getSex() {
        return sex;
    }

    public int getListen_count() {
        return listen_count;
    }

    public int getKnow_count() {
        return know_count;
    }

    public int getGame_count() {
        return game_count;
    }

    public List<ChartItemBean> getRoundList() {
        return roundList;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
