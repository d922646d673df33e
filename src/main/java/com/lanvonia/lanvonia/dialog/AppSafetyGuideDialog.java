/*
 * A DialogFragment that builds its alert in onCreateDialog and acts as its own click listener, so
 * the fragment rebuilds the dialog after a configuration change.
 */
package com.lanvonia.lanvonia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;

/**
 * The safety guide shown on the first start; closing it stores APPSAFETYGUIDE = 1 so later starts
 * skip it.
 */
public class AppSafetyGuideDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static AppSafetyGuideDialog newInstance() {
        return new AppSafetyGuideDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message reads the app name from resources, so the fragment must be attached. Only a
        // positive button is set, and closing the dialog with back or an outside touch does not
        // reach onClick, so the flag stays unwritten.
        return new AlertDialog.Builder(getActivity())
                .setTitle("安全指引")
                .setMessage("欢迎使用" + getString(R.string.app_name) + "。请您在使用前阅读《用户使用服务协议》和《隐私协议》，"
                        + "我们仅在您使用相应功能时申请相机、麦克风等权限，并按协议保护您的个人信息。")
                .setPositiveButton("我知道了", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.getInstance().put("APPSAFETYGUIDE", 1);
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // where dismiss() would throw.
        dismissAllowingStateLoss();
    }
}
