/*
 * Holds the static helpers that hash, encrypt, decrypt and sign API strings. md5Hex gives a
 * 32-char lowercase hex MD5. encryptPayload and decryptPayload share one key and iv for DesCipher
 * plus Base64, and decryptResponse uses a separate response key. The two sign methods join sorted,
 * non-empty parameters and append the key string. Failures are caught and returned as null, "" or
 * "-" depending on the method, so callers must test for those values instead of catching
 * exceptions.
 */
package com.lanvonia.lanvonia.api2;

import android.text.TextUtils;
import android.util.Base64;

import com.lanvonia.lanvonia.utils.DesCipher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiSecurity {

    /**
     * Lookup table from a nibble value 0–15 to its lowercase hex digit.
     */
    private static char[] STD_ENCODE = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算字符串 UTF-8 字节的 md5，返回小写十六进制，失败返回 null
     */
    public static String md5Hex(String contentStr) {
        try {
            byte[] data = contentStr.getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digest = md5.digest();
            int j = digest.length;
            char[] buf = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = digest[i];
                // The >>> then & 0xF drops sign extension: byte 0xA3 (-93) gives 0xA → 'a' and 3 →
                // '3', so each of the 16 digest bytes yields two chars.
                buf[k++] = STD_ENCODE[b >>> 4 & 0xF];
                buf[k++] = STD_ENCODE[b & 0xF];
            }
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when any step throws, including when contentStr is null.
        return null;
    }

    /**
     * 加密：DES 加密后做 base64 编码（不换行），失败返回空串
     *
     * @param contentStr 原始字符串
     */
    public static String encryptPayload(String contentStr) {
        try {
            String key = "YOUR_API_SECRET_KEY"; //密钥
            String iv = "12345678";
            // The plaintext uses getBytes() with the default charset, while the key and iv are
            // read as UTF-8. NO_WRAP keeps the Base64 output on one line.
            return Base64.encodeToString(DesCipher.encrypt(key.getBytes("utf-8"), iv.getBytes("utf-8"), contentStr.getBytes()), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密：base64 解码后做 DES 解密，失败返回 "-"
     *
     * @param src base64 编码的 DES 密文
     */
    public static String decryptPayload(String src) {
        try {
            byte[] data = src.getBytes();
            // base64 解码
            byte[] buff = Base64.decode(data, Base64.DEFAULT);
            String key = "YOUR_API_SECRET_KEY"; //密钥
            String iv = "12345678"; //密钥
            // Uses the same key and iv strings as encryptPayload, so it reverses that method. Bad
            // Base64 or a failed decrypt falls through to "-".
            byte[] rawData = DesCipher.decrypt(key.getBytes(), iv.getBytes(), buff);
            return new String(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * 用响应密钥解密：base64 解码后做 DES 解密，解密失败返回 "-"
     *
     * @param contentStr base64 编码的 DES 密文
     */
    public static String decryptResponse(String contentStr) {
        try {
            byte[] data = Base64.decode(contentStr.getBytes(), Base64.DEFAULT);
            // Keyed separately from decryptPayload, with its own key string but the same iv.
            String key = "YOUR_RESPONSE_SECRET_KEY"; //密钥
            String iv = "12345678"; //密钥
            byte[] rawData = DesCipher.decrypt(key.getBytes(), iv.getBytes(), data);
            return new String(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    // 按 key 的 ASCII 码从小到大拼接参数，末尾追加密钥，作为签名原文
    public static String signParams(Map<String, String> params) {
        Set<String> keysSet = params.keySet();
        String[] keys = new String[keysSet.size()];
        keysSet.toArray(keys);
        List<String> keyList = Arrays.asList(keys);
        // Sorts in natural String order, which puts ASCII keys in code order. A null key would
        // make this throw.
        Collections.sort(keyList);

        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String key : keyList) {
            // 跳过空值
            if (TextUtils.isEmpty(params.get(key))) {
                continue;
            }
            // index counts written pairs, not keys, so the first kept pair gets no leading '&'
            // even when earlier keys were skipped: {b=2, a=1, c=""} gives "a=1&b=2" followed by
            // the key string.
            if (index == 0) {
                builder.append(key).append("=").append(params.get(key));
            } else {
                builder.append("&").append(key).append("=").append(params.get(key));
            }
            index++;
        }
        // Appended with no separator. If every value is empty, the result is this string alone.
        builder.append("YOUR_API_SECRET_KEY");
        return builder.toString();
    }

    public static String signObjectParams(Map<String, Object> params) {
        Set<String> keysSet = params.keySet();
        String[] keys = new String[keysSet.size()];
        keysSet.toArray(keys);
        List<String> keyList = Arrays.asList(keys);
        Collections.sort(keyList);

        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String key : keyList) {
            Object value = params.get(key);
            // 跳过空值
            if (value == null || "".equals(value)) {
                continue;
            }

            String valueString;
            if (value instanceof String) {
                valueString = (String) value;
            } else {
                // Non-string values become their Gson JSON, e.g. Integer 5 → "5" and list [1,2] →
                // "[1,2]". Strings are appended raw, without quotes.
                valueString = GsonHolder.GSON.toJson(value);
            }

            if (index == 0) {
                builder.append(key).append("=").append(valueString);
            } else {
                builder.append("&").append(key).append("=").append(valueString);
            }
            index++;
        }
        builder.append("YOUR_API_SECRET_KEY");
        return builder.toString();
    }

}
