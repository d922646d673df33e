package com.lanvonia.lanvonia.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneUtils {
    /**
     * The whole string must match, so spaces, dashes or a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
