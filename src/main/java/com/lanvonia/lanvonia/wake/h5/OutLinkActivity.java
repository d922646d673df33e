/*
 * Opens a web page inside the app with optional sharing. Each launch variant writes url,
 * shouldShare and, depending on the variant, needIntercept, title, buyOneShareUrl and a ShareBean.
 * onCreate reads these before loading the page. Links go through UrlRouter unless interception is
 * turned off, and pages with SSL errors are not loaded. The share button or a TuneShareEvent from
 * EventBus fills the ShareBean and opens a dialog that copies the link or sends it through the
 * share SDK. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanvonia.lanvonia.wake.h5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanvonia.lanvonia.ShareBean;
import com.lanvonia.lanvonia.ShareHelper;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.events.TuneShareEvent;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UrlRouter;
import com.lanvonia.lanvonia.utils.ClipboardUtils;
import com.lanvonia.lanvonia.utils.StringUtils;
import com.lanvonia.lanvonia.utils.ToastUtils;
import com.lanvonia.lanvonia.views.ShareDialog;
import com.lanvonia.lanvonia.views.ShareDialogListener;

import de.greenrobot.event.EventBus;

public class OutLinkActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.button_share) protected ImageButton buttonShare;
    @BindView(R.id.button_refresh)
    ImageButton buttonRefresh;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    private String pageUrl;
    private String pageTitle;
    private Bundle extras;
    private String buyOneShareUrl;

    private boolean refreshButtonShown = true;
    /**
     * shouldShare sets the share button's visibility. needIntercept decides whether link clicks
     * are routed through UrlRouter.
     */
    private boolean shouldShare = false;
    private boolean needIntercept = true;

    /**
     * readIntentExtras replaces this with the parcelled bean or a fresh one, so it is non-null
     * afterwards.
     */
    ShareBean shareBean = new ShareBean();

    /**
     * needIntercept is not written here, so readIntentExtras defaults it to true.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("shouldShare", true);
        context.startActivity(intent);
    }

    public static void launchWithIntercept(Context context, String url, boolean needIntercept) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("shouldShare", true);
        intent.putExtra("needIntercept", needIntercept);
        context.startActivity(intent);
    }

    /**
     * shareBean must not be null because its url is read. The share button is shown only when that
     * url is non-null and non-empty.
     */
    public static void launchWithShare(Context context, String url, ShareBean shareBean) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("url", url);

        if (shareBean.url != null && !shareBean.url.equals(""))
            intent.putExtra("shouldShare", true);
        else
            intent.putExtra("shouldShare", false);

        intent.putExtra("share_bean", shareBean);
        context.startActivity(intent);
    }

    /**
     * This variant also passes a title and buyOneShareUrl. buyOneShareUrl is used only by the
     * type-2 share event.
     */
    public static void launchWithBuyShare(Context context, String url, String buyOneShareUrl, String title, ShareBean shareBean) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        if (shareBean.url != null && !shareBean.url.equals(""))
            intent.putExtra("shouldShare", true);
        else
            intent.putExtra("shouldShare", false);

        intent.putExtra("buyOneShareUrl", buyOneShareUrl);
        intent.putExtra("share_bean", shareBean);

        context.startActivity(intent);
    }

    public static void launchWithoutShare(Context context, String url) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("shouldShare", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);

        // Registration lets onEventMainThread receive TuneShareEvent on the main thread until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        readIntentExtras();
        updateHeader();
        initWebView();
        webView.loadUrl(pageUrl);
    }

    @Override
    @OnClick({R.id.left_button, R.id.button_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.left_button:
                // Unlike the hardware back handling, this button is bound directly. It still steps
                // back in web history before finishing.
                if (webView.canGoBack()) webView.goBack();
                else finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new OutLinkWebViewClient());
        webView.setWebChromeClient(new OutLinkChromeClient());
        webView.setDownloadListener(new OutLinkDownloadListener());

        // Sets network image loading explicitly to allowed after the clients are attached.
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * Header text is not set from the "title" extra here. Only page title callbacks call
     * showTitle, and the extra goes into shareBean.title instead.
     */
    protected void updateHeader() {
        buttonRefresh.setVisibility(isRefreshButtonShown() ? View.VISIBLE : View.GONE);
        buttonShare.setVisibility(shouldShare ? View.VISIBLE : View.GONE);
    }

    protected void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // clearCache(true) also removes disk cache files before the WebView is destroyed.
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    class OutLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With interception off, the default WebViewClient handling applies and the router is
            // bypassed.
            if (!needIntercept) return super.shouldOverrideUrlLoading(view, url);
            return UrlRouter.handleUrl(OutLinkActivity.this, view, url, extras);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title) && !title.contains("h5.")) {
                showTitle(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load for any certificate error, so such pages stay blank.
            handler.cancel();
        }
    }

    class OutLinkChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && !title.contains("h5.")) {
                showTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.d("progress:%s", newProgress);
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class OutLinkDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isIntentResolvable(intent)) {
                startActivity(intent);
            }
        }
    }

    public boolean isRefreshButtonShown() {
        return refreshButtonShown;
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");

        shouldShare = intent.getBooleanExtra("shouldShare", false);
        // needIntercept defaults to true, so every launch variant except launchWithIntercept(...,
        // false) routes links.
        needIntercept = intent.getBooleanExtra("needIntercept", true);
        Logger.i("load outlink url : %s", pageUrl);
        extras = intent.getBundleExtra("extra");

        // This is null for launch, launchWithIntercept and launchWithoutShare, which add no
        // share_bean.
        shareBean = intent.getParcelableExtra("share_bean");
        buyOneShareUrl = intent.getStringExtra("buyOneShareUrl");

        if (shareBean == null) shareBean = new ShareBean();
        // A blank bean title takes the "title" extra, which only launchWithBuyShare supplies.
        if (StringUtils.isBlank(shareBean.title)) shareBean.title = pageTitle;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_outlink;
    }

    private boolean isIntentResolvable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can pick for this implicit intent.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @OnClick(R.id.button_share)
    public void onShareClick(View view) {
        fillShareBean();
        showShareDialog();
    }

    private void showShareDialog() {
        new ShareDialog(OutLinkActivity.this, new ShareDialogListener() {
            @Override
            public void onShareTargetSelected(ShareDialog.ShareTarget target) {
                SHARE_MEDIA platform = ShareDialog.toSharePlatform(target);
                // The share url is derived per platform from shareBean.url, which fillShareBean or
                // fillNewYearShareBean has already filled.
                String url = ShareHelper.buildShareUrl(platform, shareBean.url);
                // COPY puts the platform url on the clipboard and shows a toast instead of calling
                // the share SDK.
                if (target == ShareDialog.ShareTarget.COPY) {
                    ClipboardUtils.copyToClipboard(OutLinkActivity.this, url);
                    ToastUtils.show("已复制到剪贴板");
                } else {
                    ShareAction action = new ShareAction(OutLinkActivity.this)
                            .setPlatform(platform)
                            .setCallback(ShareHelper.createShareListener());

                    // The WB target gets an image only when an image url or resource id is set,
                    // plus text. For example, content "Join me" gives the text "Join me " followed
                    // by the url.
                    if (target == ShareDialog.ShareTarget.WB) {
                        if (!TextUtils.isEmpty(shareBean.imageUrl)) {
                            action.withMedia(new UMImage(OutLinkActivity.this, shareBean.imageUrl));
                        }else if (shareBean.imageResId != 0){
                            action.withMedia(new UMImage(OutLinkActivity.this, shareBean.imageResId));
                        }
                        String text = shareBean.content + " " + url;
                        action.withText(text);
                        action.share();
                    } else {
                        // Other platforms get a web card. Its thumbnail falls back from the image
                        // url to the resource id and then to the app logo.
                        UMImage umImage;
                        if (!TextUtils.isEmpty(shareBean.imageUrl)) {
                            umImage = new UMImage(OutLinkActivity.this, shareBean.imageUrl);
                        } else {
                            if (shareBean.imageResId != 0) {
                                umImage = new UMImage(OutLinkActivity.this, shareBean.imageResId);
                            } else {
                                umImage = new UMImage(OutLinkActivity.this, R.mipmap.icon_logo);
                            }
                        }
                        UMWeb web = new UMWeb(url);
                        web.setTitle(shareBean.title);
                        web.setThumb(umImage);
                        web.setDescription(shareBean.description);
                        action.withMedia(web).share();
                    }
                }
            }
        });
    }

    /**
     * Fills only empty fields, using the page's current title and pageUrl. Description is checked
     * before content is filled, so it takes content only when the caller supplied one. For
     * example, with just a url set and page title "Yoga", title, description and content all
     * become "Yoga".
     */
    private void fillShareBean() {
        String title = webView.getTitle();
        if (TextUtils.isEmpty(shareBean.title)) {
            shareBean.title = title;
        }
        if (TextUtils.isEmpty(shareBean.url)) {
            shareBean.url = pageUrl;
        }
        if (TextUtils.isEmpty(shareBean.description)) {
            if (!TextUtils.isEmpty(shareBean.content)) {
                shareBean.description = shareBean.content;
            } else {
                shareBean.description = title;
            }
        }
        if (TextUtils.isEmpty(shareBean.content)) {
            shareBean.content = title;
        }
    }

    /**
     * Type 1 shares the page like the share button does, type 2 uses the fixed new-year bean, and
     * other types are ignored.
     */
    public void onEventMainThread(TuneShareEvent event) {
        if (event.type == 1) {
            fillShareBean();
            showShareDialog();
        } else if (event.type == 2) {
            fillNewYearShareBean();
            showShareDialog();
        }
    }

    /**
     * Overwrites title, description, content and image whatever they held, so type-2 shares always
     * use this fixed text.
     */
    private void fillNewYearShareBean() {
        shareBean.title = "新的一年，愿健康与你相伴";
        // The url is kept when no buyOneShareUrl was given at launch.
        if(!TextUtils.isEmpty(buyOneShareUrl)) shareBean.url = buyOneShareUrl;
        shareBean.description = "送你一张Lumo超级VIP年卡，和我一起练习瑜伽，开启健康生活";
        shareBean.content = "送你一张Lumo超级VIP年卡，和我一起练习瑜伽，开启健康生活";
        shareBean.imageResId = R.mipmap.icon_logo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish shares that returned from another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
