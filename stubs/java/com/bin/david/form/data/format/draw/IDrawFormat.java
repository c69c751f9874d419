// Stand-in for SmartTable's IDrawFormat: draws a cell's value in its rect.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface IDrawFormat<T> {
    void draw(Canvas canvas, Rect rect, String value, Paint paint);
}
