// Stand-in for AndroidUtilCode's DeviceUtils: device identity read from Build and Settings.
package com.blankj.utilcode.util;

import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Without blanks. */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.replaceAll("\\s", "");
    }
}
