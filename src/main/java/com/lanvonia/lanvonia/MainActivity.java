/*
 * Hosts the home screen, a radio group of two tabs whose checked button drives a FragmentSwitcher
 * that swaps fragments inside the main container. onCreate fixes the order of setup: views are
 * bound, the activity joins the EventBus, the switcher and listeners are created, and only then is
 * the first tab checked. A network broadcast receiver and EventBus events keep a no-network banner
 * in step with connectivity, and the banner can show only while tab index 1 is current. Startup
 * also reports the first launch once and shows the safety guide dialog or any queued popups. Back
 * presses need two taps, and onDestroy undoes the registrations made in onCreate.
 */
package com.lanvonia.lanvonia;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.lanvonia.lanvonia.api.DeviceApi;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.base.BaseApplication;
import com.lanvonia.lanvonia.config.MarketChannel;
import com.lanvonia.lanvonia.dialog.AppSafetyGuideDialog;
import com.lanvonia.lanvonia.dialog.PopupQueue;
import com.lanvonia.lanvonia.events.NetworkStateEvent;
import com.lanvonia.lanvonia.events.ReloginEvent;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.receiver.NetworkChangeReceiver;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.FragmentSwitcher;
import com.lanvonia.lanvonia.utils.LogUtils;
import com.lanvonia.lanvonia.utils.NetworkUtil;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.home_w_classroom)
    public RadioButton homeWclassroom;
    @BindView(R.id.home_mine)
    public RadioButton homeMine;
    @BindView(R.id.unread)
    TextView unread;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.home_radio_group)
    RadioGroup homeRadioGroup;
    @BindView(R.id.no_net_mainpage_layout)
    RelativeLayout noNetMainPageLayout;


    /**
     * Created in onCreate; until then it is null, which the NetworkStateEvent handler checks for.
     */
    private FragmentSwitcher fragmentSwitcher;

    /**
     * Passed to checkAndRequestPermissions by requestStartupPermissions.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO };

    public static void start(Activity from) {
        Intent i = new Intent(from, MainActivity.class);
        from.startActivity(i);
        // Replaces the default window animation with a cross-fade between the two activities.
        from.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_main);
        initImmersionBar();
        // Must run after setContentView and before any @BindView field is used, because it fills
        // those fields from the inflated layout.
        ButterKnife.bind(this);
        // Registration happens before fragmentSwitcher is assigned, so an event delivered in
        // between finds it null.
        EventBus.getDefault().register(this);

        // Built from savedInstanceState before any tab is selected, since onCheckedChanged and
        // updateNoNetBanner both read it.
        fragmentSwitcher = new FragmentSwitcher(savedInstanceState, getSupportFragmentManager());
        // The radio group listener must be attached before the first tab is checked below, or
        // checking it would not call onCheckedChanged and no fragment would be selected.
        bindListeners();

        //check first page when entering the app
        homeWclassroom.setChecked(true);
        updateNoNetBanner();
        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver();//need unregister
        reportFirstOpen();
        showStartupDialogs();
    }

    /**
     * Requests the camera and microphone permissions; on API levels below 23 it returns at once,
     * and the callback run after the request does nothing.
     */
    private void requestStartupPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        checkAndRequestPermissions(permissions, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void showStartupDialogs() {
        // A stored value of 0, which is also the default when the key is absent, means the safety
        // guide is still due.
        if (PreferenceHelper.getInstance().getInt("APPSAFETYGUIDE", 0) == 0) {
            AppSafetyGuideDialog dialog = AppSafetyGuideDialog.newInstance();
            // Not cancelable, so the guide can't be dismissed with back or by tapping outside it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "guideDialog");
        } else {
            // When the guide is not due, popups queued for the current instance are shown instead;
            // the guide and the queue are never shown in the same launch.
            PopupQueue popupQueue = PopupQueue.of(peekInstance());
            if (popupQueue.hasPending()) {
                popupQueue.showAll(getSupportFragmentManager());
            }
        }
    }

    private void reportFirstOpen() {
        // Any nonzero stored value skips the report, so it runs at most once per install.
        if (PrefsUtil.getInt("FIRST_OPEN", 0) != 0) {
            return;
        }
        // The flag is written before the request is sent, so a failed request is not retried on a
        // later launch.
        PrefsUtil.put("FIRST_OPEN", 1);

        DeviceApi.reportNewDevice(this, PrefsUtil.getString("RegistrationID", ""), new ApiCallback() {
            @Override
            protected void onSuccessData(String data) {
                //激活后打点
                Map<String, String> infomap = new HashMap<>();
                // The analytics event records the download channel and the phone brand and model,
                // and is sent only after the server call succeeds.
                infomap.put("下载渠道", MarketChannel.getChannel(MainActivity.this));
                infomap.put("手机机型", Build.BRAND + " " + Build.MODEL);
                StatService.onEvent(MainActivity.this, "bf5laj2b", "V7.1.0_激活后", 1, infomap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net_mainpage_layout:
                // Tapping the no-network banner opens the device settings screen.
                DeviceUtils.openSettings(MainActivity.this);
                break;
        }
    }

    private void bindListeners() {
        noNetMainPageLayout.setOnClickListener(this);
        homeRadioGroup.setOnCheckedChangeListener(this);
    }

    private void updateNoNetBanner() {
        // As in onEventMainThread(NetworkStateEvent), only tab index 1 shows the banner.
        if (NetworkUtil.isNetworkAvailable(MainActivity.this) || fragmentSwitcher.getCurrentIndex() != 1) {
            // Hidden when the network is up or any tab other than index 1 is current; it is
            // visible only when both are false.
            noNetMainPageLayout.setVisibility(View.GONE);
        } else {
            noNetMainPageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(ReloginEvent event) {
        // On a relogin event the session is cleared, the login page is opened and this activity is
        // closed.
        BaseApplication.logout();
        LoginPageAct.startLoginPage(MainActivity.this);
        finish();
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (fragmentSwitcher == null || fragmentSwitcher.getCurrentIndex() != 1) {
            // 其他页面隐藏
            noNetMainPageLayout.setVisibility(View.GONE);
            return;
        }

        // Only WIFI and MOBILE hide the banner; every other state value shows it, but only while
        // tab index 1 is current.
        if (event.state == NetworkStateEvent.WIFI || event.state == NetworkStateEvent.MOBILE) {
            noNetMainPageLayout.setVisibility(View.GONE);
        } else {
            noNetMainPageLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Kept so onDestroy can unregister the same receiver instance that was registered.
     */
    private NetworkChangeReceiver networkReceiver;

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver hears connectivity changes; the banner itself is updated from
        // NetworkStateEvent.
        networkReceiver = new NetworkChangeReceiver();
        this.registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        this.unregisterReceiver(networkReceiver);
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it.
     */
    private long lastBackPressTime;

    private boolean isSecondBackPress() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 is 1500
        // ms later, not over 2000, so it counts as the second press. The stored time is not
        // updated on a true result, so more presses inside the window also count.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出 Lumo");
            lastBackPressTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its share and login flows receive the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isSecondBackPress()) {
            // The task goes to the background instead of finishing, so this activity stays alive;
            // true lets it work even when this activity is not the task root.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debugDefaultTag("onNewIntent");
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.home_w_classroom:
                fragmentSwitcher.selectTab(0);
                // The banner is hidden at once on tab 0, matching the rule that only tab index 1
                // may show it.
                noNetMainPageLayout.setVisibility(View.GONE);
                break;
            case R.id.home_mine:
                fragmentSwitcher.selectTab(1);
                break;
        }
    }

    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time the activity is destroyed.
        manager.cancelAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelNotifications();
        EventBus.getDefault().unregister(this);
        // Undoes registerNetworkReceiver; the receiver was registered in onCreate, so the pair
        // stays balanced.
        unregisterNetworkReceiver();
    }
}
