// Stand-in for MPAndroidChart's Highlight: the touched entry and where it is drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x, y, xPx, yPx;

    public Highlight(float x, float y, float xPx, float yPx) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    public float getYPx() {
        return yPx;
    }
}
