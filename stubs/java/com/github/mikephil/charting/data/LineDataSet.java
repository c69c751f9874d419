// Stand-in for MPAndroidChart's LineDataSet: entries plus the line's look (public m-fields are read by LineChart).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    public int[] mColors = { Color.rgb(140, 234, 255) };
    public float mLineWidth = 2.5f;
    public boolean mDrawFilled;
    public Drawable mFillDrawable;
    public boolean mDrawCircles = true;
    public float mCircleRadius = 8f;
    public int mCircleColor = Color.rgb(140, 234, 255);
    public Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Values are not drawn by this stand-in. */
    public void setDrawValues(boolean enabled) {
    }

    /** Circles are drawn solid by this stand-in. */
    public void setDrawCircleHole(boolean enabled) {
    }

    /** Highlight lines are not drawn by this stand-in (only the marker is). */
    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }

    /** Highlight lines are not drawn by this stand-in (only the marker is). */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }
}
