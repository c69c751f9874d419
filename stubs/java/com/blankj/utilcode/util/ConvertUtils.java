// Stand-in for AndroidUtilCode's ConvertUtils: dp to pixels.
package com.blankj.utilcode.util;

public final class ConvertUtils {
    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
