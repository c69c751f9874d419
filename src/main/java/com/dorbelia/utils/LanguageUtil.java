// The app's locale helper.
package com.dorbelia.utils;

import android.content.Context;

public class LanguageUtil {

    /** Whether the app runs in Chinese (any region). */
    public static boolean isChinese(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
