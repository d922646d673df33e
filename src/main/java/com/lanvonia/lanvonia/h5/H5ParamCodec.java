/*
 * Converts H5 page parameters to and from an opaque token. encode runs DesCipher.encrypt with the
 * H5 key and iv, then Base64 without line breaks, then URL encoding. decode undoes those steps in
 * reverse order. Both catch any failure, log it and return "".
 */
package com.lanvonia.lanvonia.h5;

import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.lanvonia.lanvonia.utils.DesCipher;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class H5ParamCodec {
    public static final String ENCODING = "UTF-8";

    public static String decode(String h) {
        try {
            // Input must be in the URL-encoded form that encode produces. URL-decoding an already
            // decoded token would turn Base64 '+' characters into spaces.
            String urlDecoded = URLDecoder.decode(h, ENCODING);
            byte[] data = urlDecoded.getBytes();
            // base64 解码
            byte[] buff = Base64.decode(data, Base64.DEFAULT);
            String key = "YOUR_H5_SECRET_KEY"; //密钥
            String iv = "12345678"; //密钥
            byte[] rawData = DesCipher.decrypt(key.getBytes(), iv.getBytes(), buff);
            return new String(rawData);
        } catch (Exception e) {
            Logger.e("h5 params decode failed");
            e.printStackTrace();
        }
        return "";
    }

    public static String encode(String params) {
        try {
            String key = "YOUR_H5_SECRET_KEY"; //密钥
            String iv = "12345678";

            // DES 加密后做 base64 编码，再做 url 编码
            byte[] data = params.getBytes();
            byte[] encrypted = DesCipher.encrypt(key.getBytes(ENCODING), iv.getBytes(ENCODING), data);
            String base64Encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);

            // Escapes Base64 '+', '/' and '=' (e.g. '=' → %3D) so the token can sit in a query
            // string.
            String urlEncoded = URLEncoder.encode(base64Encoded, ENCODING);

            return urlEncoded;
        } catch (Exception e) {
            Logger.e("h5 params encode failed");
            e.printStackTrace();
        }

        return "";
    }
}
