/*
 * Reports whether primary external storage is mounted read-write; a read-only mount has a
 * different state and gives false.
 */
package com.lanvonia.lanvonia.utils;

import android.os.Environment;

public class StorageUtils {

    /**
     * 外部存储设备是否存在并且可以读写
     * @return
     */
    public static boolean isExternalStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
