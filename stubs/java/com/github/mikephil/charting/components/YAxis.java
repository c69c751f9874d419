// Stand-in for MPAndroidChart's YAxis: a value axis with room above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Percent of the value range left free above the highest value. */
    public float mSpaceTop = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }
}
