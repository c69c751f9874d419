// Stand-in for AndroidUtilCode's CacheDiskUtils: Serializable values kept as files in a named folder of the app's cache.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class CacheDiskUtils {
    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    /**
     * Builds a new object on every call, unlike the library, which keeps one per cache name; both
     * read the same files.
     */
    public static CacheDiskUtils getInstance(String cacheName) {
        return new CacheDiskUtils(new File(Utils.getApp().getCacheDir(), cacheName));
    }

    public void put(String key, Serializable value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /** defaultValue when nothing (readable) is stored under key. */
    public Object getSerializable(String key, Object defaultValue) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return in.readObject();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean clear() {
        return FileUtils.deleteAllInDir(dir);
    }

    private File file(String key) {
        return new File(dir, "cdu_" + Integer.toHexString(key.hashCode()));
    }
}
