// Stand-in for MagicIndicator LinePagerIndicator: a line along the bottom under the selected title, sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the fixed width set by setLineWidth; any other mode spans the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private List<Integer> mColors;
    private List<Rect> mPositions;
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mPositions = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) return;
        int last = mPositions.size() - 1;
        Rect current = mPositions.get(Math.min(mPosition, last));
        Rect next = mPositions.get(Math.min(mPosition + 1, last));
        // Any mode other than MODE_EXACTLY spans the full title bounds, so the library's
        // MODE_WRAP_CONTENT, which fits the line to the title's content, behaves like match-edge
        // here.
        float currentLeft = mMode == MODE_EXACTLY ? current.centerX() - mLineWidth / 2 : current.left;
        float currentRight = mMode == MODE_EXACTLY ? current.centerX() + mLineWidth / 2 : current.right;
        float nextLeft = mMode == MODE_EXACTLY ? next.centerX() - mLineWidth / 2 : next.left;
        float nextRight = mMode == MODE_EXACTLY ? next.centerX() + mLineWidth / 2 : next.right;
        if (mColors != null && !mColors.isEmpty()) {
            int n = mColors.size();
            mPaint.setColor((Integer) mEvaluator.evaluate(mOffset, mColors.get(mPosition % n), mColors.get((mPosition + 1) % n)));
        }
        // A plain rectangle moved linearly by the offset; the library draws a rounded rectangle,
        // lifted by its y offset and moved through start and end interpolators.
        canvas.drawRect(currentLeft + (nextLeft - currentLeft) * mOffset, getHeight() - mLineHeight,
                currentRight + (nextRight - currentRight) * mOffset, getHeight(), mPaint);
    }
}
