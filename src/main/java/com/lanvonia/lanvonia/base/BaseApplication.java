/*
 * Application class that sets up the app's libraries only in the process named
 * "com.lanvonia.lanvonia.live"; any other process of the app skips that setup. Setup runs in this
 * order: the utility library, the update notification channel, HttpManager (unless
 * AppConfig.environment is 1), storage directories, third-party SDKs and statistics tagged with
 * the market channel, and finally PreferenceHelper. The class also installs MultiDex, trims
 * Glide's memory under pressure and provides a static logout that clears the cached and session
 * data.
 */
package com.lanvonia.lanvonia.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lanvonia.lanvonia.config.AppConfig;
import com.lanvonia.lanvonia.config.MarketChannel;
import com.lanvonia.lanvonia.prefs.CacheManager;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.session.AppInfoCache;
import com.lanvonia.lanvonia.session.StorageDirs;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.third.ThirdPartySdk;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.HttpLogger;

import java.io.InputStream;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Checking the process name keeps SDK setup from running again in each secondary process
        // the app may start.
        if ("com.lanvonia.lanvonia.live".equals(DeviceUtils.getCurrentProcessName(this))) {
            initSdks();
        }
    }

    private void initSdks() {
        // Utils.init must come first, because logout and other code obtain the Application through
        // Utils.getApp.
        Utils.init(this);
        createNotificationChannels();
        // The market channel is read once and passed to both ThirdPartySdk and the statistics
        // setup, so both report the same channel.
        String channel = MarketChannel.getChannel(this);
        if (AppConfig.environment != 1) {
            HttpManager.getInstance().init(new InputStream[0]);
        }
        StorageDirs.initDirs();
        ThirdPartySdk.initialize(this, channel);
        initStatistics(channel);
        // Initialized last, before any activity's onCreate calls PreferenceHelper.getInstance to
        // fill dataManager.
        PreferenceHelper.getInstance().init(this);

    }

    /**
     * Uses NotificationChannel, which only exists from API 26. Callers must check the SDK level
     * first, as createNotificationChannels does.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {

        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.createNotificationChannel(channel);
    }

    private void createNotificationChannels() {
        // ApkDownloader posts its progress on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("update", "版本更新", NotificationManager.IMPORTANCE_LOW);
        }
    }

    private void initStatistics(String channel) {
        // Tags statistics with the market channel. autoTrace then starts automatic event tracing
        // with the flags given.
        StatService.setAppChannel(this, channel, true);
        //百度移动统计部分
        StatService.autoTrace(this, true, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that secondary dex classes can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        HttpLogger.error("app 内存吃紧了 level：" + level);
        // When the UI is hidden, Glide's whole memory cache is dropped. Glide is then given the
        // level on every call, so it can trim on its own as well.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).onTrimMemory(level);
    }

    /**
     * Static, so it can be called from anywhere. It clears the CacheManager store, AppInfoCache,
     * the session token and the stored account.
     */
    public static void logout() {
        CacheManager.getInstance(Utils.getApp()).clear();
        AppInfoCache.getInstance().clear();
        UserSession.getInstance().setToken("");
        UserSession.getInstance().clearAccount();
    }
}
