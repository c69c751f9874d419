// Stand-in for MPAndroidChart's Description: a text drawn on the chart (bottom right unless positioned).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;

public class Description extends ComponentBase {
    public String mText = "";
    public MPPointF mPosition;
    public Paint.Align mTextAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        mText = text;
    }

    public void setPosition(float x, float y) {
        mPosition = new MPPointF(x, y);
    }

    public void setTextAlign(Paint.Align align) {
        mTextAlign = align;
    }
}
