/*
 * Builds a share url for order 7, cuts the h parameter out of its query, decodes it with
 * H5ParamCodec and parses the JSON into a string map. The map must hold the order id as a string
 * and a sign equal to the MD5 hex of ApiSecurity.signParams over the remaining entries.
 */
package com.lanvonia.lanvonia.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.lanvonia.lanvonia.api2.ApiSecurity;
import com.lanvonia.lanvonia.api2.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.HttpUrl;

/** The page behind a share url reads its "h" parameter back: url-decoded, DES-decrypted, signed. */
@RunWith(RobolectricTestRunner.class)
public class ShareUrlsTest {

    @Test
    public void encryptedSignedParamsReadBackFromUrl() {
        HttpUrl url = HttpUrl.parse(ShareUrls.inJoinAddressUrl(7));
        assertTrue(url.encodedPath(), url.encodedPath().endsWith("/inJoinAddress.do"));
        // Everything after the first "h=" is taken as the value, so this works only while h is the
        // last parameter in the query.
        String h = url.encodedQuery().substring(url.encodedQuery().indexOf("h=") + 2);

        Map<String, String> params = GsonHolder.GSON.fromJson(H5ParamCodec.decode(h),
                new TypeToken<Map<String, String>>() {}.getType());
        assertEquals("7", params.get("orderId"));
        // The sign is removed before re-signing because it is computed over the other parameters
        // only.
        String sign = params.remove("sign");
        assertEquals(ApiSecurity.md5Hex(ApiSecurity.signParams(params)), sign);
    }
}
