/*
 * Base class for the app's activities, built on BasePermissionActivity. It filters repeated clicks
 * so onClick reaches onClickEvent only when clicks are more than 500 ms apart. Both network
 * listener interfaces map their start and end callbacks to one show and hide pair for the loading
 * dialog. It also offers key-based CacheManager helpers, reports resume and pause to StatService
 * and keeps the default font scale. Each onResume stores the activity in a static field that
 * getInstance and peekInstance return, and onDestroy clears that field only while it still points
 * to this activity.
 */
package com.lanvonia.lanvonia.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.lanvonia.lanvonia.prefs.CacheManager;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.api2.GsonLoadingCallback;
import com.lanvonia.lanvonia.api2.LoadingCallback;
import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.utils.DrawableTextUtils;
import com.lanvonia.lanvonia.utils.ThemeStyle;
import com.lanvonia.lanvonia.utils.ToastUtils;
import com.lanvonia.lanvonia.views.LoadingDialog;

import java.io.Serializable;
import java.util.Map;

public abstract class BaseActivity extends BasePermissionActivity implements View.OnClickListener, LoadingCallback.LoadingListener, GsonLoadingCallback.GsonLoadingListener {
    /**
     * Holds the most recently resumed activity. It is volatile so that a read from another thread
     * sees the latest assignment.
     */
    private static volatile BaseActivity instance = null;

    /**
     * Shared PreferenceHelper, assigned in onCreate after super.onCreate. It is null before then.
     */
    public PreferenceHelper dataManager;
    /**
     * Time of the last accepted click. Rejected clicks leave it unchanged, so a burst of taps
     * cannot keep extending the 500 ms window.
     */
    private long lastClickTime = 0;
    /**
     * Cached lookup of the platform's status bar background view. It stays null while the lookup
     * finds nothing, so the lookup is retried on the next call.
     */
    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-window workaround runs only from API 26 (O) upward and only when
        // DrawableTextUtils reports the activity as translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DrawableTextUtils.isTranslucent(this)) {
            DrawableTextUtils.fixTranslucent(this);
        }

        dataManager = PreferenceHelper.getInstance();
    }

    /**
     * Finds the window's status bar background view through the framework id "statusBarBackground"
     * and paints ThemeStyle.backgroundRes on it. If the view can't be found, nothing is changed.
     */
    private void applyStatusBarBackground() {
        if (this.statusBarView == null) {
            int statusBarId = this.getResources().getIdentifier("statusBarBackground", "id", "android");
            this.statusBarView = this.getWindow().findViewById(statusBarId);
        }

        if (this.statusBarView != null) {
            // When isStatusBarTransparent is true, the old background drawable is removed first,
            // before the theme resource is applied.
            if (this.isStatusBarTransparent()) {
                this.statusBarView.setBackgroundDrawable(null);
            }

            this.statusBarView.setBackgroundResource(ThemeStyle.backgroundRes);
        }

    }

    protected boolean isStatusBarBackgroundSet() {
        return ThemeStyle.hasBackgroundRes();
    }

    protected boolean isStatusBarTransparent() {
        // Returns ThemeStyle.lightStatusBar as it is, so subclasses that override this method
        // change the result that applyStatusBarBackground sees.
        return ThemeStyle.lightStatusBar;
    }


    /*
     * activity 设置给用户，点击响应事件 override 此接口方法防多次点击
     */
    public void onClickEvent(View v) {

    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Subclasses register this activity as the click listener and put their handling in
     * onClickEvent. They do not override this method.
     */
    @Override
    public void onClick(View v) {

        if (isClickAllowed()) {

            onClickEvent(v);
        }

    }

    public boolean isClickAllowed() {

        // Example: a click at t=1000 is accepted and stored. A click at t=1400 gives 400 ≤ 500 and
        // is rejected. A click at t=1501 gives 501 and is accepted.
        if (System.currentTimeMillis() - lastClickTime <= 500) {

            return false;
        }

        lastClickTime = System.currentTimeMillis();

        return true;
    }


    @Deprecated
    public void showCancelableLoading() {
        if (isActivityDead()) return;
        showLoadingDialog(null, true);
    }

    @Deprecated
    public void showCancelableLoadingMessage(String message) {
        if (isActivityDead()) return;
        showLoadingDialog(message, true);
    }

    public void showLoading() {
        if (isActivityDead()) return;
        showLoadingDialog(null, false);
    }

    public void showLoadingMessage(String message) {
        if (isActivityDead()) return;
        showLoadingDialog(message, false);
    }

    /**
     * Dismisses any current loading dialog before showing a new one. Back-to-back start callbacks
     * therefore replace the dialog rather than add a second one.
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        if (isActivityDead()) return;
        hideLoading();
        LoadingDialog.showLoadingWithCancel(this, cancelable);
    }

    public void hideLoading() {
        if (isActivityDead()) return;
        LoadingDialog.hideLoading(this);
    }


    public void saveString(String key, String value) {
        // Passes 864000 as the third CacheManager argument. BaseFragment.saveString passes 2592000
        // for the same call.
        CacheManager.getInstance(this).putString(key, value, 864000);
    }

    public String loadString(String key) {
        return CacheManager.getInstance(this).getString(key);
    }

    public void saveObject(String key, Serializable serializable) {
        CacheManager.getInstance(this).putObject(key, serializable);
    }

    public Object loadObject(String key) {
        return CacheManager.getInstance(this).getObject(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Every resume moves the static reference to this activity, so getInstance follows the
        // foreground screen.
        setInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Deprecated
    public Map<String, String> getCommonParams() {
        return RequestParams.timestampParams();
    }

    @Deprecated
    public Map<String, String> getRequestParams() {
        return RequestParams.commonParams(this);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Runs on every resource lookup. It applies a default Configuration, whose fontScale is 1,
        // so text sizes ignore the system font setting. If that fails, the unmodified resources
        // are returned.
        try {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
        }
        return super.getResources();
    }


    @Override
    public void onLoadingStart() {
        showLoading();
    }

    @Override
    public void onLoadingEnd() {
        hideLoading();
    }

    @Override
    public void onGsonLoadingStart() {
        showLoading();
    }

    @Override
    public void onGsonLoadingEnd() {
        hideLoading();
    }

    /**
     * 返回最近一次 onResume 的 activity
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    public static BaseActivity peekInstance() {
        return instance;
    }

    private void setInstance(BaseActivity instance) {
        BaseActivity.instance = instance;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only on API 26 exactly and with a translucent window is the request skipped. On other
        // versions the call goes through, and any exception it throws is only printed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DrawableTextUtils.isTranslucent(BaseActivity.this)) {
            //Only fullscreen opaque activities can request orientation
            return;
        }
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching from HttpManager is wrapped in its own try block so that a failure there
        // cannot stop the remaining teardown or super.onDestroy.
        try {
            HttpManager.getInstance().remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The identity check keeps a newer activity that has already resumed from being cleared
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
