// Stand-in for OkGo 3.x's CacheEntity (only the "never expire" constant).
package com.lzy.okgo.cache;

public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
}
