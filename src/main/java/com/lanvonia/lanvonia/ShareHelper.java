/*
 * Shares content to social platforms through the share SDK. buildShareUrl adds tracking query
 * parameters only to URLs on the app's own host. createShareListener gives every share a loading
 * indicator and a result toast, and it looks up the current activity only when each callback
 * fires. A ShareHelper instance shares one ShareBean, picked from a share dialog target or passed
 * in as a platform. The nested ShareContent shares a fixed invitation built from the signed-in
 * user's nickname. Weibo shares go out as text plus the URL, while the other platforms get a web
 * card with a title, thumbnail and description.
 */
package com.lanvonia.lanvonia;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.bean.request.ShareMiniProgramInfo;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.ClipboardUtils;
import com.lanvonia.lanvonia.utils.ToastUtils;
import com.lanvonia.lanvonia.utils.WxMiniProgramShare;
import com.lanvonia.lanvonia.views.LoadingDialog;
import com.lanvonia.lanvonia.views.ShareDialog;
import com.lanvonia.lanvonia.views.ShareDialogListener;

import okhttp3.HttpUrl;

public class ShareHelper implements ShareDialogListener {

    /**
     * Values for the chl query parameter that buildShareUrl picks for each platform.
     */
    public static final String CHANNEL_WEIBO = "wb";
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_WECHAT_MOMENTS = "wxp";
    public static final String CHANNEL_QQ = "q";
    public static final String CHANNEL_QZONE = "qkj";
    /**
     * Ready-made query fragments pairing pt=a with each channel code above.
     */
    public static final String PARAMS_WEIBO = "&pt=a&chl=wb";
    public static final String PARAMS_WECHAT = "&pt=a&chl=wx";
    public static final String PARAMS_QQ = "&pt=a&chl=q";
    public static final String PARAMS_QZONE = "&pt=a&chl=qkj";
    public static final String PARAMS_WECHAT_MOMENTS = "&pt=a&chl=wxp";
    private static final String PARAMS_PREFIX = "&pt=a&chl=";

    private Activity activity;
    private ShareBean shareBean;
    private UMShareListener listener;
    /**
     * Reassigned on each share call; it holds only the most recent image.
     */
    private UMImage media;
    /**
     * Set only by the second constructor. When it is non-empty, a WeChat share goes out as a mini
     * program instead of a web card.
     */
    private String miniProgramPath;


    public ShareHelper(Activity activity, ShareBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
    }

    public ShareHelper(Activity activity, ShareBean shareBean, String miniProgramPath) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.miniProgramPath = miniProgramPath;
    }

    public ShareHelper(Activity activity, ShareBean shareBean, UMShareListener listener) {
        // Chains to the two-argument constructor, so miniProgramPath stays null on this path.
        this(activity, shareBean);
        this.listener = listener;
    }

    public static String buildShareUrl(SHARE_MEDIA platform, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Unparsable URLs, and URLs whose host does not contain the app's domain, are returned
        // untouched.
        if (httpUrl == null || !httpUrl.host().contains("lumo.example")) {
            return url;
        }
        // setQueryParameter replaces any existing value, so a URL that already has v or pt ends up
        // with exactly one of each.
        HttpUrl.Builder builder = httpUrl.newBuilder()
                .setQueryParameter("v", "648")
                .setQueryParameter("pt", "a");
        // A null platform, as in the copy-link case, leaves chl null and adds no channel; a
        // platform not in the switch maps to an empty string, which is also skipped.
        String chl = null;
        if (platform != null) {
            switch (platform) {
                case SINA:
                    chl = CHANNEL_WEIBO;
                    break;
                case WEIXIN:
                    chl = CHANNEL_WECHAT;
                    break;
                case WEIXIN_CIRCLE:
                    chl = CHANNEL_WECHAT_MOMENTS;
                    break;
                case QQ:
                    chl = CHANNEL_QQ;
                    break;
                case QZONE:
                    chl = CHANNEL_QZONE;
                    break;
                default:
                    chl = "";
                    break;
            }
        }
        if (!TextUtils.isEmpty(chl)) {
            builder.setQueryParameter("chl", chl);
        }
        return builder.build().toString();
    }


    public static UMShareListener createShareListener() {
        // Each callback fetches the current activity when it fires, because the activity that
        // started the share may be gone by then.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                Activity activity = BaseActivity.getInstance();
                if (activity != null && !activity.isDestroyed()) {
                    LoadingDialog.showLoading(activity);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                Activity activity = BaseActivity.getInstance();
                if (activity != null && !activity.isDestroyed()) {
                    LoadingDialog.hideLoading(activity);
                }

                // WeChat and Moments results get no success toast; every other platform does.
                if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    return;
                }
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                Activity activity = BaseActivity.getInstance();
                if (activity != null && !activity.isDestroyed()) {
                    LoadingDialog.hideLoading(activity);
                }

                // An error whose message contains "2008" leads to a toast asking the user to
                // install the app for that platform. Any other error, or a missing message, gives
                // a generic failure toast.
                if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
                    String platformName;
                    switch (shareMedia) {
                        case SINA:
                            platformName = "微博";
                            break;
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                            platformName = "微信";
                            break;
                        case QQ:
                        case QZONE:
                            platformName = "QQ";
                            break;
                        default:
                            platformName = "相关应用";
                            break;
                    }
                    ToastUtils.show("请先安装" + platformName);
                } else {
                    ToastUtils.show("分享失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                Activity activity = BaseActivity.getInstance();
                if (activity != null && !activity.isDestroyed()) {
                    LoadingDialog.hideLoading(activity);
                }

                ToastUtils.show("取消分享");
            }
        };
    }

    @Override
    public void onShareTargetSelected(ShareDialog.ShareTarget target) {
        if (target == ShareDialog.ShareTarget.COPY) {
            // The copied link goes through buildShareUrl with no platform, so it gets v and pt but
            // no chl.
            ClipboardUtils.copyToClipboard(activity, buildShareUrl(null, shareBean.url));
            Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        } else {
            ShareAction shareAction = new ShareAction(activity);
            // A listener passed to the constructor takes the place of the default loading and
            // toast listener.
            shareAction.setCallback(listener == null ? createShareListener() : listener);
            SHARE_MEDIA platform = ShareDialog.toSharePlatform(target);
            if (platform == SHARE_MEDIA.SINA) {
                // A Weibo share carries an image only when weiboImageUrl is set; the text and link
                // are always sent.
                if (!TextUtils.isEmpty(shareBean.weiboImageUrl)) {
                    media = new UMImage(activity, shareBean.weiboImageUrl);
                    shareAction.withMedia(media);
                }
                shareAction.withText(shareBean.weiboText + " " + buildShareUrl(platform, shareBean.url));
                shareAction.setPlatform(platform).share();
            } else {
                // Every platform other than Weibo needs imageUrl; without it the share is
                // abandoned with a failure toast.
                if (TextUtils.isEmpty(shareBean.imageUrl)) {
                    ToastUtils.show("分享失败");
                    return;
                }

                // The mini program path applies only to WeChat chat shares; Moments still gets a
                // web card.
                if (!TextUtils.isEmpty(miniProgramPath) && platform == SHARE_MEDIA.WEIXIN) {
                    // The cast requires the activity to be a BaseActivity when a mini program path
                    // is set.
                    new WxMiniProgramShare((BaseActivity) activity)
                            .setMiniProgramInfo(
                                    new ShareMiniProgramInfo(
                                            miniProgramPath, shareBean.imageUrl, shareBean.title, shareBean.description))
                            .share();
                    return;
                }

                if (!TextUtils.isEmpty(shareBean.imageUrl)) {
                    media = new UMImage(activity, shareBean.imageUrl);
                } else {
                    media = new UMImage(activity, R.mipmap.icon_logo);
                }
                // The shared link carries the channel code of the chosen platform.
                UMWeb web = new UMWeb(buildShareUrl(platform, shareBean.url));
                web.setTitle(shareBean.title);
                web.setThumb(media);
                web.setDescription(shareBean.description);

                shareAction.setPlatform(platform).withMedia(web).share();
            }
        }
    }


    /**
     * Unlike onShareTargetSelected, this method falls back to the app logo when imageUrl is empty
     * instead of failing.
     */
    public void shareWithPlatform(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(activity);
        // Same listener choice as in onShareTargetSelected; unlike that method, there is no copy
        // or mini program branch here.
        shareAction.setCallback(listener == null ? createShareListener() : listener);
        if (platform == SHARE_MEDIA.SINA) {
            if (!TextUtils.isEmpty(shareBean.weiboImageUrl)) {
                media = new UMImage(activity, shareBean.weiboImageUrl);
                shareAction.withMedia(media);
            }
            shareAction.withText(shareBean.weiboText + " " + buildShareUrl(platform, shareBean.url));
            shareAction.setPlatform(platform).share();
        } else {
            if (!TextUtils.isEmpty(shareBean.imageUrl)) {
                media = new UMImage(activity, shareBean.imageUrl);
            } else {
                media = new UMImage(activity, R.mipmap.icon_logo);
            }

            UMWeb web = new UMWeb(buildShareUrl(platform, shareBean.url));
            web.setTitle(shareBean.title);
            web.setThumb(media);
            web.setDescription(shareBean.description);
            shareAction.setPlatform(platform).withMedia(web).share();
        }
    }

    public static void showAppShareDialog(Activity activity) {
        // The dialog gets a ShareContent listener bound to this activity.
        new ShareDialog(activity, new ShareContent(activity));
    }


    /**
     * Shares a fixed invitation to the app and ignores any ShareBean. Each target builds its own
     * share on the spot, using the logo image, the site URL and text with the user's nickname.
     */
    static class ShareContent implements ShareDialogListener {

        final String url = "http://www.lumo.example/";
        final String text = "我的瑜伽生活,你一定要看看!";
        /**
         * Read from the session when the object is created, so the account must be loaded by then.
         */
        final String userNickname = UserSession.getInstance().getAccount().nickname;
        /**
         * Formats the invitation line that embeds the nickname; it feeds the Weibo text and every
         * card title and description.
         */
        final String shareText = String.format("在Lumo里搜\"%s\"加我！", userNickname);

        public ShareContent(Activity activity) {
            this.activity = activity;
        }

        Activity activity;

        @Override
        public void onShareTargetSelected(ShareDialog.ShareTarget target) {

            // Weibo gets plain text with an @ mention and the site URL, plus the logo image, not a
            // web card.
            if (target == ShareDialog.ShareTarget.WB) {
                UMImage image = new UMImage(activity, R.mipmap.logo_24g);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(createShareListener())
                        .withText(shareText + " @Lumo http://www.lumo.example/")
                        .withMedia(image).share();
            }

            if (target == ShareDialog.ShareTarget.WX) {
                UMImage image = new UMImage(activity, R.mipmap.logo_24g);
                // The card title joins the fixed slogan with the nickname line, and the
                // description repeats the nickname line.
                UMWeb web = new UMWeb(url);
                web.setTitle(text + shareText);
                web.setThumb(image);
                web.setDescription(shareText);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(createShareListener()).withMedia(web).share();
            }

            if (target == ShareDialog.ShareTarget.PYQ) {
                UMImage image = new UMImage(activity, R.mipmap.logo_24g);
                UMWeb web = new UMWeb(url);
                web.setTitle(text + shareText);
                web.setThumb(image);
                web.setDescription(shareText);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(createShareListener()).withMedia(web).share();
            }

            if (target == ShareDialog.ShareTarget.QQ) {
                UMImage image = new UMImage(activity, R.mipmap.logo_24g);
                UMWeb web = new UMWeb(url);
                web.setTitle(text + shareText);
                web.setThumb(image);
                web.setDescription(shareText);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(createShareListener()).withMedia(web).share();
            }

            if (target == ShareDialog.ShareTarget.QZONE) {
                UMImage image = new UMImage(activity, R.mipmap.logo_24g);
                UMWeb web = new UMWeb(url);
                web.setTitle(text + shareText);
                web.setThumb(image);
                web.setDescription(shareText);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(createShareListener()).withMedia(web).share();
            }

            if (target == ShareDialog.ShareTarget.COPY) {
                // 复制到剪贴板
                ClipboardUtils.copyToClipboard(activity, url);
                // The copied link is the bare site URL, without the tracking parameters that
                // buildShareUrl adds.
                ToastUtils.show("已复制到剪贴板");
            }

        }
    }


}
