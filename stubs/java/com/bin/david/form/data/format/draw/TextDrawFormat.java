// Stand-in for SmartTable's TextDrawFormat: the value as text, centred in the cell.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextDrawFormat<T> implements IDrawFormat<T> {
    @Override
    public void draw(Canvas canvas, Rect rect, String value, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(value, rect.exactCenterX(), rect.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
