package com.lanvonia.lanvonia.utils;

public class StringUtils2 {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }
}
