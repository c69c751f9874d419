// Stand-in for MPAndroidChart's LineChart: draws the entries as a line (straight or horizontal bezier); drag scrolls, tap highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    // What the last draw showed: content rect, x window [lowX, lowX + span], y range.
    private float left, top, right, bottom, lowX = -Float.MAX_VALUE, span, minY, maxY;
    private float touchX;
    private boolean dragged;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Pinch zoom is not offered by this stand-in. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** Pinch zoom is not offered by this stand-in. */
    public void setScaleYEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    private float px(float x) {
        return left + (x - lowX) / span * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float dataMinX = Float.MAX_VALUE, dataMaxX = -Float.MAX_VALUE, dataMinY = Float.MAX_VALUE, dataMaxY = -Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        if (dataMinX > dataMaxX) return;
        float minX = Float.isNaN(mXAxis.mAxisMinimum) ? dataMinX : mXAxis.mAxisMinimum;
        float maxX = Float.isNaN(mXAxis.mAxisMaximum) ? dataMaxX : mXAxis.mAxisMaximum;
        span = Math.min(maxX - minX, mVisibleXRangeMaximum);
        if (span <= 0) span = 1;
        lowX = Math.max(minX, Math.min(lowX, maxX - span));
        minY = Float.isNaN(mAxisLeft.mAxisMinimum) ? dataMinY : mAxisLeft.mAxisMinimum;
        // Only mSpaceTop widens the range here. No space is added below the lowest value, unlike
        // MPAndroidChart's bottom spacing.
        maxY = Float.isNaN(mAxisLeft.mAxisMaximum) ? dataMaxY + (dataMaxY - minY) * mAxisLeft.mSpaceTop / 100f : mAxisLeft.mAxisMaximum;
        if (maxY <= minY) maxY = minY + 1;
        boolean xLabels = mXAxis.mEnabled && mXAxis.mDrawLabels;
        left = dp(mExtraOffsets[0]);
        top = dp(mExtraOffsets[1]);
        right = getWidth() - dp(mExtraOffsets[2]);
        bottom = getHeight() - dp(mExtraOffsets[3]) - (xLabels ? dp(mXAxis.mTextSize + mXAxis.mYOffset) : 0);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.mEnabled && mXAxis.mGranularity > 0) {
            mPaint.setColor(mXAxis.mTextColor);
            mPaint.setTextSize(dp(mXAxis.mTextSize));
            for (float x = (float) Math.ceil(lowX / mXAxis.mGranularity) * mXAxis.mGranularity; x <= lowX + span; x += mXAxis.mGranularity) {
                if (mXAxis.mDrawGridLines) canvas.drawLine(px(x), top, px(x), bottom, mPaint);
                if (xLabels) canvas.drawText(mXAxis.mValueFormatter.getFormattedValue(x, mXAxis), px(x), bottom + dp(mXAxis.mYOffset) + dp(mXAxis.mTextSize), mPaint);
            }
            if (mXAxis.mDrawAxisLine) canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        // mAxisRight is never read, so only the left axis is drawn. MPAndroidChart draws the right
        // axis too unless it is disabled.
        if (mAxisLeft.mEnabled) {
            mPaint.setColor(mAxisLeft.mTextColor);
            mPaint.setTextSize(dp(mAxisLeft.mTextSize));
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Only the minimum and maximum get a grid line and a label. MPAndroidChart spreads
            // several labels over the range by default.
            for (float y : new float[] { minY, maxY }) {
                if (mAxisLeft.mDrawGridLines) canvas.drawLine(left, py(y), right, py(y), mPaint);
                if (mAxisLeft.mDrawLabels) canvas.drawText(mAxisLeft.mValueFormatter.getFormattedValue(y, mAxisLeft), left, py(y) + (y == maxY ? dp(mAxisLeft.mTextSize) : 0), mPaint);
            }
            if (mAxisLeft.mDrawAxisLine) canvas.drawLine(left, top, left, bottom, mPaint);
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            LineDataSet look = (LineDataSet) set;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(px(e.getX()), py(e.getY()));
                } else if (look.mMode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    Entry p = set.getEntryForIndex(i - 1);
                    float midX = (px(p.getX()) + px(e.getX())) / 2;
                    line.cubicTo(midX, py(p.getY()), midX, py(e.getY()), px(e.getX()), py(e.getY()));
                } else {
                    line.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (look.mDrawFilled && set.getEntryCount() > 0) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                if (look.mFillDrawable != null) {
                    look.mFillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    look.mFillDrawable.draw(canvas);
                } else {
                    // With no fill drawable, this stub fills with the first line colour at alpha
                    // 0x55. MPAndroidChart uses the data set's own fill colour.
                    canvas.drawColor(look.mColors[0] & 0x55FFFFFF);
                }
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(look.mColors[0]);
            mPaint.setStrokeWidth(dp(look.mLineWidth));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(look.mCircleColor);
            for (int i = 0; look.mDrawCircles && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(look.mCircleRadius), mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || span == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged || Math.abs(event.getX() - touchX) > dp(8)) {
                    dragged = true;
                    lowX -= (event.getX() - touchX) / (right - left) * span;
                    touchX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) highlight(event.getX());
                break;
        }
        return true;
    }

    /** Highlights the entry drawn nearest to pixel x. */
    private void highlight(float x) {
        mHighlightEntry = null;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (mHighlightEntry == null || Math.abs(px(e.getX()) - x) < Math.abs(mHighlightX - x)) {
                    mHighlightEntry = e;
                    mHighlightX = px(e.getX());
                }
            }
        }
        mHighlight = mHighlightEntry == null ? null
                : new Highlight(mHighlightEntry.getX(), mHighlightEntry.getY(), mHighlightX, py(mHighlightEntry.getY()));
        invalidate();
    }
}
