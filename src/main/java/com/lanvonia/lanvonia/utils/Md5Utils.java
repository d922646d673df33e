package com.lanvonia.lanvonia.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as lowercase hex.
 */
public class Md5Utils {

    public static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // A null text throws here, so toMd5 returns "" for it.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // & 0xff makes the byte unsigned and %02x keeps leading zeros: -1 gives "ff", 10 gives
            // "0a", always 32 characters in all.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Like {@link #md5}, but an empty string when it fails.
     */
    public static String toMd5(String text) {
        try {
            return md5(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
