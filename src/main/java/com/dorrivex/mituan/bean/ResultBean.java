package com.dorrivex.mituan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holder of a reply's list or object (e.g. the MTFP download/update replies), also used to hand a
 * list of labels to a dialog. Not the same as baselibrary.base.ResultBean, the parsed reply of
 * the network2 stack.
 */
public class ResultBean<T> implements Serializable {

    private int id;
    private boolean result;
    private T data;
    private List<T> list;

    public ResultBean() {
    }

    public ResultBean(List<T> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public boolean isResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }
}
