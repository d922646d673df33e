/*
 * Treats a null collection the same as an empty one.
 */
package com.lanvonia.lanvonia.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
