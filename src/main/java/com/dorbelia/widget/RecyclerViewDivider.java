/*
 * Draws separator lines between the items of a linear RecyclerView, set up through Builder. The
 * constructor validates the orientation and picks the line drawable: the builder's drawable if one
 * is set, otherwise a color drawable sized by builder.size. getItemOffsets reserves room after
 * each item that is not skipped, and on both sides of item 0 when drawEdges is on. onDraw paints
 * the drawable into those same gaps for each attached child and adds a leading line at item 0.
 * isExcludedPosition is shared by both paths, so space and lines stay in step.
 */
package com.dorbelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RecyclerView分割线
 */

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Scratch rectangle reused for every child in each draw pass, so no Rect is allocated per
     * frame.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;
    private int orientation;
    /**
     * Kept after construction because drawing reads size, paddings and skip counts from it each
     * time.
     */
    private Builder builder;

    private RecyclerViewDivider(Builder builder) {
        this.builder = builder;
        initOrientation();
        initDivider();
    }

    private void initDivider() {
        if (builder.drawable != null) {
            divider = builder.drawable;
        } else {
            divider = new DividerDrawable(builder.color);
        }
    }

    /**
     * Accepts only LinearLayoutManager.VERTICAL or HORIZONTAL; any other value throws
     * IllegalArgumentException when the divider is built.
     */
    public void initOrientation() {
        int orientation = builder.orientation;
        boolean orientationValid = orientation == LinearLayoutManager.VERTICAL
                || orientation == LinearLayoutManager.HORIZONTAL;

        if (!orientationValid) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Vertical lists get the offset below an item, horizontal ones to its right. With size 1dp on
     * a density-3 screen the offset is 3 px. Item 0 with drawEdges gets 3 px on both sides even
     * when its position would otherwise be skipped, and skipped positions get no offset.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // 是否第一项
        if (orientation == LinearLayoutManager.VERTICAL) {
            int intrinsicHeight = divider.getIntrinsicHeight();
            if (itemPosition == 0 && builder.drawEdges) {
                outRect.set(0, intrinsicHeight, 0, intrinsicHeight);
            } else if (!isExcludedPosition(itemPosition, itemCount)) {
                // 偏移量
                outRect.set(0, 0, 0, intrinsicHeight);
            }
        } else {
            int intrinsicWidth = divider.getIntrinsicWidth();
            if (itemPosition == 0 && builder.drawEdges) {
                outRect.set(intrinsicWidth, 0, intrinsicWidth, 0);
            } else if (!isExcludedPosition(itemPosition, itemCount)) {
                outRect.set(0, 0, intrinsicWidth, 0);
            }
        }
    }

    /**
     * Skips the first startSkip positions and the last endSkip ones. For example, 10 items with
     * startSkip 0 and endSkip 1 draw after positions 0 to 8, and position 9 is excluded because 9
     * >= 10 - 1.
     */
    private boolean isExcludedPosition(int itemPosition, int itemCount) {
        return itemPosition < builder.startSkip || itemPosition >= itemCount - builder.endSkip;
    }


    /**
     * Without a layout manager there are no decorated bounds to measure, so nothing is drawn.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * getClipToPadding exists only from API 21. There, lines start inside the list's padding plus
     * the builder's padding, and the canvas is clipped so lines never paint over the padding.
     * Older versions span the full width minus the builder's padding.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + builder.paddingStart;
            right = parent.getWidth() - parent.getPaddingRight() - builder.paddingEnd;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = builder.paddingStart;
            right = parent.getWidth() - builder.paddingEnd;
        }
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Uses the same test as getItemOffsets, so a line is drawn only where space was
            // reserved.
            if (isExcludedPosition(parent.getChildAdapterPosition(child), itemCount)) continue;
            // The decorated bounds include the offset, so the line fills the bottom
            // intrinsicHeight pixels of the reserved gap. With bounds.bottom 300 and height 3, it
            // covers 297 to 300. Adding translationY keeps the line with an item while it
            // animates.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        // The leading line sits at the top of position 0, while it is attached, and fills the top
        // offset given to it.
        if (childCount > 0 && builder.drawEdges && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
            final View child = parent.getChildAt(0);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The top of the decorated bounds is the top of item 0's extra leading offset, which
            // the line fills exactly.
            int top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * The horizontal counterpart of drawVertical. The line spans the list's height minus the
     * paddings and sits at the right edge of each item's decorated bounds, shifted by
     * translationX.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;

        if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
            top = parent.getPaddingTop() + builder.paddingTop;
            bottom = parent.getHeight() - parent.getPaddingBottom() - builder.paddingBottom;
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0 + builder.paddingTop;
            bottom = parent.getHeight() - builder.paddingBottom;
        }

        final int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isExcludedPosition(parent.getChildAdapterPosition(child), itemCount)) continue;
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        // The leading line fills the left offset that getItemOffsets gives item 0 when drawEdges
        // is on.
        if (childCount > 0 && builder.drawEdges && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
            final View child = parent.getChildAt(0);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            int left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Source-only marker on setOrientation's parameter. It lists no allowed values, so the check
     * in initOrientation is what rejects a bad orientation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * The defaults give a vertical 1 px grey line with no padding and no skips. size starts as raw
     * pixels, and only the setSize methods convert from a unit.
     */
    public static class Builder {
        private int orientation = LinearLayoutManager.VERTICAL;
        private int size = 1;
        private int color = 0xFFD1D1D1;
        private int paddingStart = 0;
        private int paddingEnd = 0;
        private int paddingTop = 0;
        private int paddingBottom = 0;
        private boolean drawEdges;
        private Drawable drawable;
        private Context context;
        private int startSkip = 0;
        private int endSkip = 0;
        /**
         * A preset applied in build: 1 and 3 add one to endSkip, 2 takes one from startSkip, and 0
         * changes nothing.
         */
        private int type = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setOrientation(@Style int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Treats the value as dp. For example, 0.5dp is 1 px at density 2, but 0 px at density
         * 1.5, because toPixels truncates 0.75.
         */
        public Builder setSize(float size) {
            return setSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        public Builder setSize(int unit, float size) {
            this.size = toPixels(unit, size);
            return this;
        }

        public Builder setPaddingStart(float paddingStart) {
            return setPaddingStart(TypedValue.COMPLEX_UNIT_DIP, paddingStart);
        }

        public Builder setPaddingStart(int unit, float paddingStart) {
            this.paddingStart = toPixels(unit, paddingStart);
            return this;
        }

        public Builder setPaddingEnd(float paddingEnd) {
            return setPaddingEnd(TypedValue.COMPLEX_UNIT_DIP, paddingEnd);
        }

        public Builder setPaddingEnd(int unit, float paddingEnd) {
            this.paddingEnd = toPixels(unit, paddingEnd);
            return this;
        }

        /**
         * Takes a color resource id and resolves it right away, so the Builder's context must be
         * able to reach the app's resources.
         */
        public Builder setColor(@ColorRes int color) {
            this.color = context.getResources().getColor(color);
            return this;
        }

        public Builder setEndSkip(int endSkip) {
            this.endSkip = endSkip;
            return this;
        }

        private int toPixels(int unit, float size) {
            return (int) TypedValue.applyDimension(
                    unit,
                    size,
                    context.getResources().getDisplayMetrics());
        }

        /**
         * build changes the builder's own skip counts, so each call adjusts them again. Two builds
         * with type 1 leave endSkip at 2.
         */
        public RecyclerViewDivider build() {
            switch (type) {
                case 0:
                    break;
                case 1:
                    this.endSkip = this.endSkip + 1;
                    break;
                case 2:
                    this.startSkip = this.startSkip - 1;
                    break;
                case 3:
                    this.endSkip = this.endSkip + 1;
                    break;
            }
            // && binds tighter than ||, so drawEdges is (type 2 with startSkip below 0) or type 1.
            // Type 2 from the default startSkip 0 gives -1 and true, while types 0 and 3 give
            // false.
            this.drawEdges = type == 2 && startSkip < 0 || type == 1;
            return new RecyclerViewDivider(this);
        }
    }

    /**
     * A plain color fill whose intrinsic width and height both read builder.size, so line
     * thickness always matches the offsets.
     */
    private class DividerDrawable extends ColorDrawable {

        DividerDrawable(int color) {
            super(color);
        }

        @Override
        public int getIntrinsicWidth() {
            return builder.size;
        }

        @Override
        public int getIntrinsicHeight() {
            return builder.size;
        }
    }

}
