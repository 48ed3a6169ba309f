package com.dorrivex.mituan.widget.cobwebView;

import java.util.ArrayList;
import java.util.List;

/**
 * One shape on the radar: a value per vertex (0 to RadarView.MAX_VALUE) and its colour. The values
 * are copied, since RadarAnimator scales them in place.
 */
public class RadarSeries {

    private final List<Float> values;
    private final int color;

    public RadarSeries(List<Float> values, int color) {
        this.values = new ArrayList<>(values);
        this.color = color;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }
}
