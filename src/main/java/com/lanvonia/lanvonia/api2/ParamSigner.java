/*
 * Joins request parameters into the text to be signed. Keys are sorted, values that
 * StringUtils.isBlank reports as blank are dropped, and kept pairs are joined with '&'. The key
 * string is appended with no separator.
 */
package com.lanvonia.lanvonia.api2;

import com.lanvonia.lanvonia.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamSigner {

    /**
     * Formats one key=value pair. With encode set, URLEncoder turns "a b" into "a+b". If UTF-8 is
     * reported unsupported, the raw value is kept.
     */
    private static String appendParam(String key, String value, boolean encode) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append("=");
        if (encode) {
            try {
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(value);
            }
        } else {
            builder.append(value);
        }
        return builder.toString();
    }

    public static String buildSignedParams(Map<String, String> params) {
        Set<String> keysSet = params.keySet();
        String[] keys = new String[keysSet.size()];
        keysSet.toArray(keys);
        List<String> keyList = Arrays.asList(keys);
        Collections.sort(keyList);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String key : keyList) {
            // 跳过空值
            if (StringUtils.isBlank(params.get(key))) {
                continue;
            }
            // index counts kept pairs, so '&' goes before every pair except the first kept one.
            if (index == 0) {
                builder.append(key).append("=").append(params.get(key));
            } else {
                builder.append("&").append(key).append("=").append(params.get(key));
            }
            index++;
        }
        return builder.append("YOUR_API_SECRET_KEY").toString();
    }
}
