/*
 * Shows the user's profile tab. Once the view is built, it loads the stored account's avatar and
 * nickname. Each row tap opens About, the service or privacy agreement in an H5 page, the feedback
 * page, or a logout confirmation. Confirming logout shows a loading state and posts an encrypted
 * request to the logout endpoint. The callback then hides the loading state and moves to the login
 * page whether the request succeeds or fails, and the fragment itself is the dialog's click
 * listener.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.base.BaseApplication;
import com.lanvonia.lanvonia.base.BaseFragment;
import com.lanvonia.lanvonia.bean.user.UserAccount;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.http.HttpClient;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.image.ImageLoader;
import com.lanvonia.lanvonia.views.CircleImageView;
import com.lanvonia.lanvonia.wake.h5.H5WithTitleActivity;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

public class MineFragment extends BaseFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "MineFragment";
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment's returned view is added to the
        // container by the fragment system rather than here.
        View view = inflater.inflate(R.layout.fragment_mine, viewGroup, false);
        ButterKnife.bind(this,view);

        // Runs after binding, because topLayout is only filled by bind.
        applyStatusBarPadding(topLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableRetry = false;
        showUserInfo();
    }

    @OnClick({R.id.tv_about_us, R.id.tv_exit_app, R.id.tv_feed_back, R.id.tv_privacy_policy, R.id.tv_service_protocol})
    public void onViewClicked(View view) {
        // A click rejected by the base-class guard is dropped before any navigation happens.
        if (!isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_about_us://关于我们
                AboutWake.openAboutWake(getActivity());
                break;
            case R.id.tv_service_protocol://服务协议
                H5WithTitleActivity.launch(getActivity(), "http://h5.studio.example/html/service.html", "服务协议");
                break;
            case R.id.tv_privacy_policy://隐私协议
                H5WithTitleActivity.launch(getActivity(), "http://h5.studio.example/html/privacy.html", "隐私协议");
                break;
            case R.id.tv_feed_back: //意见反馈
                OpinionFeedBack.openFeedBackPage(getActivity());
                break;
            case R.id.tv_exit_app://退出登录
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // The negative button has no listener, so it only closes the dialog; the positive button
        // calls this fragment's onClick.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出登录吗？")
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        showCancelableLoading();
        logout();
    }

    private void logout() {
        // The body holds only the base request parameters in encrypted form; no logout-specific
        // fields are added.
        String params = RequestParams.buildEncryptedBody(RequestParams.baseParams());
        HttpClient.post().url(ServiceUrls.logoutUrl)
                .params(params)
                .build()
                .execute(new ApiCallback() {
                    @Override
                    protected void onSuccessData(String msg) {
                        MineFragment.this.hideLoading();
                        MineFragment.this.navigateToLogin();
                    }

                    @SuppressLint("MissingSuperCall")
                    @Override
                    public void onError(Exception e) {
                        // Failure is handled the same as success, so the local session is still
                        // cleared and the login page opened even when the server call fails.
                        MineFragment.this.hideLoading();
                        MineFragment.this.navigateToLogin();
                    }
                });
    }
    /*
    跳转到登陆界面
     */
    private void navigateToLogin() {
        //清除用户session信息
        BaseApplication.logout();
        // A screen left before the answer came has no activity to open the login page from.
        if (getActivity() == null) {
            return;
        }
        // Opens the login page before finishing the host activity.
        LoginPageAct.startLoginPage(getActivity());

        //finish当前activity
        getActivity().finish();
    }

    private void showUserInfo() {
        // Reads the account from the session singleton. The avatar shows the user_head image until
        // the large icon URL has loaded.
        UserAccount account = UserSession.getInstance().getAccount();
        ImageLoader.getInstance().loadFragmentUrlPlaceholder(this, account.u_icon_url_big, ivUserHead,R.mipmap.user_head);
        tvUserName.setText(account.nickname);
    }
}
