package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * One point of a child's listening radar chart.
 */
public class ChartItemBean implements Serializable {

    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
