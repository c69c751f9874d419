// Stand-in for AndroidUtilCode's Utils: holds the Application the other helpers work with.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /** Before init, the running application, as the library finds it. */
    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init was not called", e);
            }
        }
        return app;
    }
}
