/*
 * Shares a WeChat mini-program card built from ShareMiniProgramInfo. A caller creates it with an
 * activity, calls setMiniProgramInfo, then share. share picks the cover image in one of three
 * ways: reuse bytes already built, encode the bundled logo when no thumbDataPath is given, or load
 * thumbDataPath with Glide behind a loading indicator. Each path ends in sendToWeChat. The
 * activity is held through a SoftReference, and share does nothing once it is gone, finishing or
 * destroyed.
 */
package com.lanvonia.lanvonia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.bean.request.ShareMiniProgramInfo;
import com.lanvonia.lanvonia.config.AppConfig;
import com.lanvonia.lanvonia.live.R;

import java.lang.ref.SoftReference;

public class WxMiniProgramShare {

    private ShareMiniProgramInfo miniProgramInfo;

    private SoftReference<BaseActivity> activityRef;

    public WxMiniProgramShare(BaseActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    public WxMiniProgramShare setMiniProgramInfo(ShareMiniProgramInfo miniProgramInfo){
        this.miniProgramInfo = miniProgramInfo;
        return this;
    }

    public void share(){
        // A missing info object is a usage error, so share fails loudly instead of skipping the
        // send.
        if (null == miniProgramInfo){
            throw new RuntimeException("miniProgramInfo can not be empty,please set value.");
        }
        if (null == activityRef.get() || activityRef.get().isFinishing() || activityRef.get().isDestroyed()){
            return;
        }
        // Once built, the cover bytes are reused by later share calls on the same instance without
        // loading again.
        if (null != thumbData) {
            sendToWeChat();
        }else if (TextUtils.isEmpty(miniProgramInfo.thumbDataPath)){
            Bitmap bitmap = BitmapFactory.decodeResource(activityRef.get().getResources(), R.mipmap.icon_logo);
            thumbData = BitmapUtils.toJpegBytes(bitmap);
            sendToWeChat();
        }else {
            activityRef.get().showLoading();
            Glide.with(activityRef.get())
                    .asBitmap()
                    .load(miniProgramInfo.thumbDataPath)
                    .into(thumbTarget);
        }
    }

    /**
     * JPEG cover bytes shared by share, the Glide callback and sendToWeChat.
     */
    private byte[] thumbData;

    /**
     * Glide target for the remote cover. It is held as a field so the callback can write thumbData
     * and then send.
     */
    SimpleTarget<Bitmap> thumbTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

            // Scales to exactly 200 by 200 with filtering, whatever the source aspect ratio.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            //缩放到指定大小
            thumbData = BitmapUtils.toJpegBytes(thumb);
            sendToWeChat();
            // Loading is hidden only after the request is handed to WeChat.
            activityRef.get().hideLoading();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            activityRef.get().showToast("分享失败");
            activityRef.get().hideLoading();
        }
    };

    private void sendToWeChat() {
        // The API is created from the application context, so sending does not depend on the
        // activity.
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shareapp.example/";

        // Environments 2 and 3 both send the release mini-program. Any other value sends the test
        // build under a different id.
        if (AppConfig.environment != 2 && AppConfig.environment != 3) {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;

            miniProgram.userName = "YOUR_MINIPROGRAM_ID_1";
        } else {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgram.userName = "YOUR_MINIPROGRAM_ID_2";
        }

        miniProgram.path = miniProgramInfo.path;          //小程序页面路径

        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
        //正式版:0，测试版:1，体验版:2
        mediaMessage.title = miniProgramInfo.title;                    //小程序消息title
        mediaMessage.description = miniProgramInfo.description;               //小程序消息desc
        mediaMessage.thumbData = thumbData;                      //小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so its response can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // WXSceneSession sends the card to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
