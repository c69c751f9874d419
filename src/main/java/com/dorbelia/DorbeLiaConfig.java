// The app's configuration constants.
package com.dorbelia;

import android.Manifest;

public class DorbeLiaConfig {

    /** Sent as the X-Fo-AppID header of every request (placeholder, like the other app keys). */
    public static final String AppID = "YOUR_APP_ID";

    /** Asked for once at start by PermissionActivity, which knows exactly these six. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** The certification page opened from the mine tab (placeholder site, as in About us). */
    public static final String AUTH_URL = "https://www.company.example/certification";
}
