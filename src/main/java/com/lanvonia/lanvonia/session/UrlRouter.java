/*
 * Decides how the app handles a URL opened in-app. handleUrl returns false when the caller should
 * treat the URL normally (empty, unparseable or on an outside host) and true when it has been
 * consumed. tel: links open the dialer. Links on app hosts are dispatched on their path segments
 * to EventBus share events, closing the activity, an in-app web page, WeChat mini programs or an
 * outside URL. openUrl runs the same routine with no WebView or bundle, and handleUrl never reads
 * those two arguments.
 */
package com.lanvonia.lanvonia.session;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonia.lanvonia.h5.ShareUrls;
import com.lanvonia.lanvonia.config.AppConfig;
import com.lanvonia.lanvonia.events.TuneShareEvent;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.MiniProgramLauncher;
import com.lanvonia.lanvonia.wake.h5.OutLinkActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 路由.
 */

public class UrlRouter {
    /**
     * 判断是否为外部域名（不属于应用自身及有赞的域名）.
     */
    private static boolean isExternalHost(String host) {
        // Only these four hosts count as internal. The comparison is exact, so any other subdomain
        // is treated as external.
        return !"h5.app.alpha.example".equals(host)
                && !"h5.app.beta.example".equals(host)
                && !"h5.youzan.com".equals(host)
                && !"ad.app.alpha.example".equals(host);
    }
    public static boolean openUrl(Activity activity, String url) {
        return handleUrl(activity, null, url, null);
    }
    @Deprecated
    public static boolean handleUrl(Activity activity, WebView webview, String url, Bundle bundle) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // Uses contains rather than a prefix check, so "tel:" anywhere in the string sends the
        // whole url to the dialer before any host check.
        if (url.contains("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        if (isExternalHost(httpUrl.host())) { //外网
            return false;
        }
        List<String> pathSegments = httpUrl.pathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) { //没有路径时不做处理.
            return true;
        }

        if (pathSegments.contains("h5ToTeacherChat")) {
            String wid = httpUrl.queryParameter("wid");
            if (TextUtils.isEmpty(wid)) {
                return true;
            }
            return true;
        }
        // Here only the first segment is compared, while the contains checks match a segment
        // anywhere in the path.
        if(pathSegments.get(0).equals("yearsEndShare")){
            EventBus.getDefault().post(new TuneShareEvent(1));
            return true;
        }
        if(pathSegments.get(0).equals("h5appBuyAndDeliver")){
            EventBus.getDefault().post(new TuneShareEvent(2));
            return true;
        }
        // Closing the activity ends the handling; the segments checked after this point are not
        // reached.
        if (pathSegments.contains("h5appclosepage")) {
            activity.finish();
            return true;
        }
        if (pathSegments.contains("appToWxAppCampDetail")) {
            OutLinkActivity.launchWithoutShare( activity, ShareUrls.getDefaultUrl());
            return true;
        }
        //跳转到小程序的 camp 专题
        if (pathSegments.contains("appCampList")) {
            // From here the checks do not return, so a path with several of these segments
            // triggers each matching action in order. A path matching none of them still returns
            // true.
            openCampMiniProgram(activity, httpUrl.queryParameter("campId"));
        }
        //跳转至微信小程序首页
        if (pathSegments.contains("appToWechatHeal")) {
            MiniProgramLauncher.openMiniProgram(activity, "/pages/home/home", "YOUR_HEAL_MINI_PROGRAM_ID");
        }

        if (pathSegments.contains("magazine")) {
            try {
                // HttpUrl returns the query value already decoded; a missing or empty value opens
                // nothing.
                String mmurl = httpUrl.queryParameter("url");
                if (mmurl != null && !mmurl.equals("")) {
                    DeviceUtils.openUrlIfResolvable(activity, mmurl);
                }
            }catch ( Exception e) {
                e.printStackTrace();
            }
        }
        //跳转至微信小程序
        if (pathSegments.contains("h5appNewAppToWakeHeal")) {
            MiniProgramLauncher.openMiniProgram(activity, null, "YOUR_HEAL_MINI_PROGRAM_ID");
        }

        //跳转至微信小程序-关注公众号
        if (pathSegments.contains("h5appNewAppToGuanzhu")) {
            MiniProgramLauncher.openMiniProgram(activity, null, "YOUR_FOLLOW_MINI_PROGRAM_ID");
        }
        return true;
    }

    /**
     * 打开小程序的 camp 专题
     */
    private static void openCampMiniProgram(Activity activity, String campId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Environment 0 opens the test build of the mini program, and any other value opens the
        // release build.
        int miniProgramType = (AppConfig.environment == 0) ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_CAMP_MINI_PROGRAM_ID";  // 填小程序原始id
        // campId is concatenated as given, so a null campId becomes the text "null" in the path.
        req.path = "/pages/camp/newCamp/newCamp?campId=" + campId;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
