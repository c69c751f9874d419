/*
 * Positions a swipe menu can take: opened left, opened right, or closed.
 */
package com.dorbelia.widget.swipemenu;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
