// Stand-in for OkGo 3.x's DBCookieStore: cookies kept across restarts (in SharedPreferences here).
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /** Key "domain path name" -> "http://domain path" + newline + the cookie as Set-Cookie text. */
    public synchronized void saveCookie(List<Cookie> cookies) {
        // Unlike OkGo's own store, which is also given the response URL and files cookies under
        // its host, this one keys each cookie only by its own domain, path and name.
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(cookie.domain() + " " + cookie.path() + " " + cookie.name(),
                    "http://" + cookie.domain() + cookie.path() + "\n" + cookie);
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] saved = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl origin = HttpUrl.parse(saved[0]);
            Cookie cookie = origin == null || saved.length < 2 ? null : Cookie.parse(origin, saved[1]);
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        editor.apply();
        return matching;
    }
}
