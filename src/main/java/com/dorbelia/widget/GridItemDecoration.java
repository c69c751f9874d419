// The app's spacing of grid lists.
package com.dorbelia.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space px between grid cells (half on each side of a cell) and fills it with color.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Half of the requested gap. Each cell is inset by it on all four sides, so two neighbouring
     * cells together leave the full gap: space 10 gives 5 + 5. An odd space loses a pixel, so 9
     * gives 4 + 4.
     */
    private final int half;
    private final Paint paint = new Paint();

    public GridItemDecoration(int space, int color) {
        this.half = space / 2;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every side of every cell gets the half gap, including the outer edges of the grid, so
        // the border around the grid is half as wide as the gaps inside it.
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Paints four bands around each visible child. The top and bottom bands span the corners
        // (left - half to right + half); the side bands cover only the child's height, so no
        // corner is painted twice.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            c.drawRect(left - half, top - half, right + half, top, paint);
            c.drawRect(left - half, bottom, right + half, bottom + half, paint);
            c.drawRect(left - half, top, left, bottom, paint);
            c.drawRect(right, top, right + half, bottom, paint);
        }
    }
}
