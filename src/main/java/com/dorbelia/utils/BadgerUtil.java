/*
 * Keeps the launcher badge as two static counts, unreadCount driven by notifications and
 * extraCount set by callers. Every change pushes their sum to ShortcutBadger; for example, 2
 * unread plus 3 extra shows 5.
 */
package com.dorbelia.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgerUtil {

    public static int extraCount;
    public static int unreadCount;

    public static void increment(Context context) {
        unreadCount++;
        updateBadge(context);
    }

    public static void decrement(Context context) {
        // Decrement stops at zero, and no badge update happens when the count is already zero.
        if (unreadCount > 0) {
            unreadCount--;
            updateBadge(context);
        }
    }

    public static void reset(Context context) {
        if (unreadCount > 0) {
            unreadCount = 0;
            updateBadge(context);
        }
    }

    public static void setExtraCount(Context context, int count) {
        // extraCount is replaced, not added to.
        extraCount = count;
        updateBadge(context);
    }

    private static void updateBadge(Context context) {
        // 角标值 = 未读数（unreadCount） + 额外计数（extraCount）
        ShortcutBadger.applyCount(context, unreadCount + extraCount);
    }
}
