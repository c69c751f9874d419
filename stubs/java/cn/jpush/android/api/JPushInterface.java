// Stand-in for JPush's JPushInterface: no push cloud here; the alias is kept in SharedPreferences "jpush".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** No SDK log to switch here. */
    public static void setDebugMode(boolean debug) {
    }

    /** No push connection to open here. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
