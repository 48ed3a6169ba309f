package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items, the page index and the total count.
 */
public class PageBean<T> implements Serializable {

    private List<T> list;
    private int index;
    private int total_count;

    public List<T> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal_count() {
        return total_count;
    }
}
