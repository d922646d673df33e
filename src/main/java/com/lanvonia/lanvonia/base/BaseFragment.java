/*
 * Base fragment that mirrors BaseActivity's helpers: a click filter with a 500 ms gap, the loading
 * dialog driven by both network listener interfaces, CacheManager save and load by key, and status
 * bar padding or margin. The host activity is captured in onAttach and used as the context for the
 * dialog and the cache. When the view is destroyed, the fragment detaches from HttpManager and
 * hides its loading dialog.
 */
package com.lanvonia.lanvonia.base;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonia.lanvonia.prefs.CacheManager;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.api2.GsonLoadingCallback;
import com.lanvonia.lanvonia.api2.LoadingCallback;
import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ScreenUtils;
import com.lanvonia.lanvonia.utils.ToastUtils;
import com.lanvonia.lanvonia.views.LoadingDialog;

import java.io.Serializable;
import java.util.Map;

public class BaseFragment extends Fragment implements LoadingCallback.LoadingListener, GsonLoadingCallback.GsonLoadingListener {

    public PreferenceHelper dataManager;
    /**
     * Host activity saved in onAttach. It is null until then, and the loading and cache helpers
     * depend on it.
     */
    protected Activity activity;

    protected boolean enableCache = true;
    protected boolean enableRetry = true;
    public boolean needRefresh;
    /**
     * Each fragment keeps its own timestamp, separate from the host activity's, so the two filter
     * clicks independently.
     */
    private long lastClickTime = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        dataManager = PreferenceHelper.getInstance();
    }

    /**
     * Returns false when the fragment is not attached or its host is not a BaseActivity. Otherwise
     * it uses the host's check, which may open the login page.
     */
    public boolean checkLogin() {
        if (activity == null)
            return false;
        if (activity instanceof BaseActivity)
            return ((BaseActivity) activity).checkLogin();
        return false;
    }

    public boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime <= 500) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public void applyStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 (KitKat) a fixed 8 dp top padding is used. The left, right and bottom
            // padding are kept.
            view.setPadding(view.getPaddingLeft(), ScreenUtils.dpToPx(getActivity(), 8), view.getPaddingRight(), view.getPaddingBottom());
        } else {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            // A status bar height of 0 falls back to R.dimen.top_padding, so the view never ends
            // up with zero top padding.
            if (statusBarHeight == 0) statusBarHeight = getResources().getDimensionPixelSize(R.dimen.top_padding);
            view.setPadding(view.getPaddingLeft(), statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void applyStatusBarMargin(View topView) {
        //topView是需要距离顶部的View
        if (topView == null) return;

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        if (statusBarHeight == 0)
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.top_padding);

        // Views with no layout params yet, or with params that are not MarginLayoutParams, are
        // left unchanged.
        if (topView.getLayoutParams() == null)
            return;

        if (topView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin);
            // requestLayout is needed because changing the params object in place does not trigger
            // a new layout on its own.
            topView.requestLayout();
        }
    }


    public void hideLoading() {
        LoadingDialog.hideLoading(activity);
    }

    @Deprecated
    public void showCancelableLoading() {
        showLoadingDialog(null, true);
    }

    @Deprecated
    public void showCancelableLoadingMessage(String message) {
        showLoadingDialog(message, true);
    }

    public void showLoading() {
        showLoadingDialog(null, false);
    }

    public void showLoadingMessage(String message) {
        showLoadingDialog(message, false);
    }

    protected void showLoadingDialog(String message, boolean cancelable) {
        // Unlike BaseActivity, this path has no isActivityDead check. It relies on activity having
        // been set in onAttach.
        hideLoading();
        LoadingDialog.showLoadingWithCancel(activity, cancelable);

    }

    protected void showToast(String message) {
        ToastUtils.show(message);
    }

    public void saveString(String key, String value) {
        // Passes 2592000 as the third CacheManager argument, unlike BaseActivity.saveString, which
        // passes 864000.
        CacheManager.getInstance(activity).putString(key, value, 2592000);
    }

    public void saveObject(String key, Serializable serializable) {
        CacheManager.getInstance(activity).putObject(key, serializable);
    }

    public String loadString(String key) {
        return CacheManager.getInstance(activity).getString(key);
    }

    public Object loadObject(String key) {
        return CacheManager.getInstance(activity).getObject(key);
    }

    @Deprecated
    public Map<String, String> getRequestParams() {
        return RequestParams.commonParams(activity);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches from HttpManager and hides the dialog before super.onDestroyView, while
        // activity is still set.
        HttpManager.getInstance().remove(this);
        hideLoading();
        super.onDestroyView();
    }
}
