// Stand-in for MPAndroidChart's ComponentBase: shared look of chart parts (public m-fields are read by the chart; sizes in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    public boolean mEnabled = true;
    public int mTextColor = Color.BLACK;
    public float mTextSize = 10f;
    public float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }
}
