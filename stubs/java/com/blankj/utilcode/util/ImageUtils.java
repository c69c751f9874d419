// Stand-in for AndroidUtilCode's ImageUtils: bitmap to bytes, and JPEG quality lowered until the bytes fit.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Highest JPEG quality (in steps of 5) whose bytes are at most maxByteSize, else quality 0. */
    public static byte[] compressByQuality(Bitmap src, long maxByteSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 5;
        } while (out.size() > maxByteSize && quality >= 0);
        return out.toByteArray();
    }
}
