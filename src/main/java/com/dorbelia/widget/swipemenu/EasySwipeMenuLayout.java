// The app's swipe-to-reveal row layout.
package com.dorbelia.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row whose first child is the content and whose second child is a menu on its right, hidden
 * until the row is swiped to the left (state RIGHTOPEN). Released past half the menu it opens,
 * otherwise it closes; a tap on the content of an open row closes it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Distance a finger must move before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * When false, a closed row cannot be opened, but an open row can still be dragged shut.
     */
    private boolean canLeftSwipe = true;
    /**
     * CLOSE or RIGHTOPEN. It is set to the target as soon as a settle starts, not when the
     * animation ends.
     */
    private State state = State.CLOSE;
    private float downX;
    private float downY;
    /**
     * X of the previous touch event; each drag step scrolls by the difference from it.
     */
    private float lastX;
    /**
     * True once this row owns the gesture. Only then do moves scroll the row and can a release
     * open the menu.
     */
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Called on every bind of the row; a recycled row comes back closed.
     */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        // Stopping the scroller first keeps a running settle from moving a rebound row away from 0
        // on later frames.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        state = State.CLOSE;
    }

    /**
     * Zero without a second child, which leaves the row nothing to reveal. The value is only valid
     * after onMeasure.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The content decides the row's height; the menu is then measured to exactly that height
        // so it fills the row when revealed.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, getChildAt(0).getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu is laid out just past the right edge, outside the row's bounds; scrolling
            // the row by menuWidth brings it into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the visible content of an open row only closes it.
                return state == State.RIGHTOPEN && ev.getX() < getWidth() - menuWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims only a mostly horizontal move past the slop, and only when the row can
                // open or close. The parent is then barred from intercepting, so an enclosing list
                // does not scroll meanwhile.
                if ((canLeftSwipe || state == State.RIGHTOPEN) && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the row itself took the down, later moves arrive here without passing
                // onInterceptTouchEvent. The slop test is repeated here, without the vertical or
                // canLeftSwipe checks.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left raises scrollX: scrollX 50, lastX 300 and x 260 give
                    // 90. The result is clamped to 0..menuWidth; with canLeftSwipe false the upper
                    // bound is the current scroll, so the row can only close further.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, canLeftSwipe ? menuWidth() : getScrollX())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, a release at scroll 101 opens and at 100 closes. A gesture
                // that never dragged always closes the row.
                smoothTo(dragging && getScrollX() > menuWidth() / 2 ? State.RIGHTOPEN : State.CLOSE);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothTo(State target) {
        state = target;
        int x = target == State.RIGHTOPEN ? menuWidth() : 0;
        // Animates from the current scroll to the target over 250 ms. invalidate schedules the
        // draw that calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame, applies the scroller's position and requests another frame until the
        // scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
