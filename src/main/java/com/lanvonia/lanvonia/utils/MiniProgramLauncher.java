/*
 * Launches a WeChat mini program by its user name and optional page path. The test build is used
 * unless AppConfig.environment is 2 or 3, in which case the release build is opened.
 */
package com.lanvonia.lanvonia.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonia.lanvonia.config.AppConfig;

public class MiniProgramLauncher {

    private static final String APPID = "YOUR_WECHAT_APP_ID";

    public static void openMiniProgram(Activity context, String path,String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if(AppConfig.environment != 2 && AppConfig.environment != 3){
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        }else{
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        // An empty or null path leaves req.path unset, so the mini program opens at its default
        // page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        api.sendReq(req);
    }
}
