/*
 * Routes a scanned QR string to a screen. JSON with type 1 and a non-empty sign opens
 * CaptureResultActivity in mode 1 with the raw text. A URL on h5.app.beta.example with a
 * qrcodeScanningLogin path segment opens it in mode 2 with the p query value. Everything else
 * falls through to QRScanResultAct with the raw text.
 */
package com.lanvonia.lanvonia.session;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.lanvonia.lanvonia.utils.zxing.library.android.CaptureResultActivity;
import com.lanvonia.lanvonia.wake.mine.QRScanResultAct;

import okhttp3.HttpUrl;

/**
 * 扫描结果的路由
 */
public class QrScanRouter {

    /**
     * 处理扫描分析返回来的结果。
     */
    public static void handleScanResult(Context context, String result) {

        if (isJsonText(result)) {
            try {
                // A missing type or sign key makes get return null and the chained call throw.
                // JSON arrays or bare values also throw in getAsJsonObject, and the catch below
                // sends all of these to the generic result screen.
                JsonObject scanResult = new JsonParser().parse(result).getAsJsonObject();
                int type = scanResult.get("type").getAsInt();
                String sign = scanResult.get("sign").getAsString();
                if (type == 1 && !TextUtils.isEmpty(sign)) {
                    CaptureResultActivity.start(context, result, 1);
                } else {
                    QRScanResultAct.openQRResult(context, result);
                }
            } catch (Exception e) {
                QRScanResultAct.openQRResult(context, result);
            }
        } else {
            HttpUrl url = HttpUrl.parse(result);
            if (url != null) {
                if (TextUtils.equals(url.host(), "h5.app.beta.example")
                        && url.pathSegments() != null && url.pathSegments().size() != 0) {
                    if (url.pathSegments().contains("qrcodeScanningLogin")) {
                        // The p value is passed on as is, including null when the parameter is
                        // absent.
                        String data = url.queryParameter("p");
                        Logger.d(data);
                        CaptureResultActivity.start(context, data, 2);
                    } else {
                        QRScanResultAct.openQRResult(context, result);
                    }
                }else {
                    QRScanResultAct.openQRResult(context, result);
                }
            } else {
                QRScanResultAct.openQRResult(context, result);
            }
        }
    }

    /**
     * Returns true for anything Gson's lenient parser accepts, which can include a lone unquoted
     * word; such non-object input then reaches the catch in handleScanResult. Only a syntax error
     * yields false.
     */
    public static boolean isJsonText(String content) {
        try {
            new JsonParser().parse(content);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}
