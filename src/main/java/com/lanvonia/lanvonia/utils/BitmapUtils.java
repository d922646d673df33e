/*
 * Encodes a bitmap as JPEG at quality 100 into an in-memory stream and returns the resulting
 * bytes.
 */
package com.lanvonia.lanvonia.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
