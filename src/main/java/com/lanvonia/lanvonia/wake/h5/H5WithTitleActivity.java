/*
 * Shows a web page under a title bar that has back and refresh buttons. launch puts the url and
 * title into the intent. onCreate binds the views, reads the extras, fills the header, configures
 * the WebView and then loads the url. Link clicks go to UrlRouter together with the optional
 * "extra" bundle. Page titles replace the header text unless titleLockLevel is above zero. Back
 * walks the web history before closing, and the activity forwards its lifecycle to the WebView and
 * destroys it at the end.
 */
package com.lanvonia.lanvonia.wake.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UrlRouter;

public class H5WithTitleActivity extends BaseActivity {


    @BindView(R.id.tvTitle) protected TextView tvTitle;
    @BindView(R.id.webView) protected WebView webView;
    @BindView(R.id.button_refresh) ImageButton buttonRefresh;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.top_layout) RelativeLayout topLayout;

    private String pageUrl;
    private String pageTitle;
    private Bundle extras;

    private boolean refreshButtonShown = true;
    /**
     * While this is above zero, titles reported by the page are ignored and the header keeps
     * whatever showTitle last set. Nothing in this class changes it.
     */
    protected int titleLockLevel;

    /**
     * No "extra" bundle is added here, so the router receives a null extras bundle for pages
     * opened this way.
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, H5WithTitleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the extras and header code use them, and pageUrl must be read
        // before loadUrl.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);
        readIntentExtras();
        updateHeader();
        initWebView();
        webView.loadUrl(pageUrl);
    }

    @Override
    @OnClick({R.id.left_button, R.id.button_refresh})
    public void onClick(View v) {
        // The refresh case checks for null because onDestroy sets webView to null.
        switch (v.getId()) {
            case R.id.button_refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.left_button:
                finish();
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

        // Mixed-content mode exists only from API 21. Compatibility mode lets some plain-HTTP
        // resources load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new H5WebViewClient());
        webView.setWebChromeClient(new H5ChromeClient());
        webView.setDownloadListener(new H5DownloadListener());
    }

    /**
     * Refresh-button visibility comes from isRefreshButtonShown, which returns true in this class.
     * The initial header text is the "title" extra.
     */
    protected void updateHeader() {
        buttonRefresh.setVisibility(isRefreshButtonShown() ? View.VISIBLE : View.GONE);
        showTitle(pageTitle);
    }

    protected void showTitle(String title) {
        tvTitle.setText(title);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Setting the field to null after destroy makes the null checks in onClick, onResume
            // and onPause skip the destroyed WebView.
            webView.destroy();
            webView = null;
        }
    }

    class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the router took the url and the WebView does not load it;
            // returning false lets the WebView load it.
            return UrlRouter.handleUrl(H5WithTitleActivity.this, view, url, extras);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished and onReceivedTitle apply the same filter, so the header shows
            // whichever acceptable title arrives last.
            if (titleLockLevel > 0) return;
            String title = view.getTitle();
            // Empty titles and any title containing "h5." are skipped, so the previous header text
            // stays.
            if (!TextUtils.isEmpty(title) && !title.contains("h5.")) {
                showTitle(title);
            }
        }
    }

    class H5ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleLockLevel > 0) return;
            if (!TextUtils.isEmpty(title) && !title.contains("h5.")) {
                showTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any value below 100 shows the bar at that value (for example, 35 fills 35), and 100
            // hides it.
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class H5DownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Downloads go to whichever app handles the link, if one does.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    public boolean isRefreshButtonShown() {
        return refreshButtonShown;
    }

    /**
     * Protected so a subclass can read more extras. This must run before updateHeader and loadUrl,
     * which use pageTitle and pageUrl.
     */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        extras = intent.getBundleExtra("extra");
        Logger.d(pageUrl);
    }

    @Override
    public void onBackPressed() {
        // A back press first steps through the WebView's history and closes the activity only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_h5_with_title;
    }
}
