/*
 * Shows an About page with the installed version name and a version-update row. Tapping that row
 * compares the installed version with a server version stored earlier in dataManager. When a newer
 * version and a download link both exist, it starts an APK download through ApkDownloader;
 * otherwise it shows a toast saying the app is up to date. A click guard from the base class gates
 * both taps.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ApkDownloader;
import com.lanvonia.lanvonia.utils.AppVersionUtils;
import com.lanvonia.lanvonia.utils.StringUtils;

/**
 * 关于我
 */

public class AboutWake extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    public static void openAboutWake(Context context) {
        Intent intent = new Intent(context, AboutWake.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wake);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // topLayout is needed by setStatusBarMargin just below.
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);
        title.setText("关于我们");
        tvAppVersion.setText("当前版本： v" + AppVersionUtils.getVersionName(this));
    }


    @OnClick({R.id.left_button, R.id.tv_version_update})
    public void onViewClicked(View view) {
        if (!isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_version_update:
                checkForUpdate();
                break;
        }
    }

    private void checkForUpdate() {
        // Both keys default to an empty string, so with nothing stored the link is empty, the
        // condition fails and the up-to-date toast is shown.
        String downloadLink = dataManager.getString("APP_NEW_VERSION_APK_URL", "");
        String latestVersion = dataManager.getString("APP_VERSION_ON_SERVER", "");

        if (AppVersionUtils.isNewerVersion(AppVersionUtils.getVersionName(this), latestVersion) &&
                StringUtils.isNotEmpty(downloadLink)) {
            String versionName = "";
            String versionCode = "";
            // A forceUpdate of "0" makes downloadApk pass false as the dialog flag.
            String forceUpdate = "0";
            downloadApk(downloadLink, versionName, versionCode, forceUpdate);
        } else {
            showToast("已是最新版本!");
        }
    }

    public void downloadApk(String downloadLink, String versionName, String versionCode, String forceUpdate) {
        // Any value other than "0" enables the dialog; for example, "1" gives true.
        boolean dialogEnabled = !forceUpdate.equals("0");
        new ApkDownloader(this, downloadLink, dialogEnabled).checkUpdate();
    }
}
