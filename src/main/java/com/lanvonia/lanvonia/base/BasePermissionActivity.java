/*
 * Base activity that handles runtime permissions and shared screen utilities.
 * checkAndRequestPermissions stores the callback and the permission list and asks only for the
 * permissions not yet granted. The callback runs at once if nothing needs asking; otherwise
 * onRequestPermissionsResult runs it when every permission is granted, or shows a dialog that
 * leads to the app's system settings page. The class also manages the ImmersionBar status bar, the
 * soft keyboard, the password visibility toggle, the login check, status bar spacing and MD5 hex
 * hashing.
 */
package com.lanvonia.lanvonia.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ClickFilter;
import com.lanvonia.lanvonia.utils.ScreenUtils;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public abstract class BasePermissionActivity extends AppCompatActivity implements DialogInterface.OnClickListener {
    /**
     * Assigned only in initImmersionBar. setStatusBarDarkFont needs that call first, and onDestroy
     * releases the bar only when it was created.
     */
    protected ImmersionBar immersionBar;
    /**
     * Request code that ties onRequestPermissionsResult back to checkAndRequestPermissions.
     * Results with other codes are ignored here.
     */
    private final int permissionRequestCode = 1111;
    /**
     * Only one permission request is tracked at a time. A second call made before the result
     * arrives replaces both this list and the callback.
     */
    private String[] pendingPermissions;
    private Runnable permissionCallback;
    protected static final int REQUEST_CODE_RESULT = 520;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, and is not consumed by a view, first hides the soft
        // keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onSettingsResult fires only for request code 520 with RESULT_OK. Other results just go
        // to the superclass.
        if (requestCode == REQUEST_CODE_RESULT) {
            if (resultCode == RESULT_OK) {
                onSettingsResult();
            }
        }
    }

    public void onSettingsResult() {
        //重写该方法监听是否跳转成功
    }

    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    public void setStatusBarDarkFont(boolean darkFont) {
        if (darkFont) {
            // Dark text is paired with 0.2f and light text with 1.0f as ImmersionBar's second
            // argument. init must be called again to apply the change.
            immersionBar.statusBarDarkFont(darkFont, 0.2f);
        } else {
            immersionBar.statusBarDarkFont(darkFont, 1.0f);
        }
        immersionBar.init();
    }


    public boolean isActivityDead() {
        // isDestroyed exists only from API 17. Callers use this check to avoid showing dialogs on
        // a closing activity.
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        return false;
    }


    public boolean checkLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        // Returns false whenever the user is not logged in. The login page opens only if
        // ClickFilter does not count this as a fast repeat click, so quick double taps do not
        // stack login screens.
        if (!ClickFilter.isFastClick()) {
            LoginPageAct.startLoginPage(BasePermissionActivity.this);
        }
        return false;
    }

    public void togglePasswordVisibility(EditText etPwd, CheckBox cbEyeSwitch) {
        // The method writes the visible state as exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        // which this equality test checks for. A field that starts with another input type goes to
        // the else branch and becomes visible.
        if (etPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            cbEyeSwitch.setChecked(false);
        } else {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            cbEyeSwitch.setChecked(true);
        }

        String pwd = etPwd.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            // Puts the cursor back at the end of the text after the input type has changed. Empty
            // text is skipped.
            etPwd.setSelection(pwd.length());
        }
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getWindow().getCurrentFocus();
        // With no focused view, or a focused view not yet attached to a window, there is nothing
        // to hide.
        if (currentFocus != null && currentFocus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Because toggleSoftInput is only called while the keyboard appears open, this method can
        // only hide the keyboard, never show it.
        if (isKeyboardShown()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInputForces(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }


    private boolean isKeyboardShown() {
        //获取当前根视图在屏幕上显示的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom;
        // Integer arithmetic. Example: a decor height of 1920 gives 1280, and a visible bottom of
        // 1000 is below that, so the keyboard counts as shown. A bottom of 1700 would not.
        if (screenHeight * 2 / 3 > visibleHeight) {
            //可见区域低于屏幕高度的2/3
            //表示键盘弹出
            return true;
        } else {
            return false;
        }
    }

    public void setStatusBarPadding(View view) {
        if (view == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Same rule as BaseFragment.applyStatusBarPadding: 8 dp below API 19; otherwise the
            // status bar height, or R.dimen.top_padding when the height is reported as 0.
            view.setPadding(view.getPaddingLeft(), ScreenUtils.dpToPx(this, 8), view.getPaddingRight(), view.getPaddingBottom());
        } else {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            if (statusBarHeight == 0)
                statusBarHeight = getResources().getDimensionPixelSize(R.dimen.top_padding);
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void setStatusBarMargin(View topView) {
        //topView是需要距离顶部的View
        if (topView == null) return;

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        if (statusBarHeight == 0)
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.top_padding);

        if (topView.getLayoutParams() == null)
            return;

        // Only MarginLayoutParams carry margins. Other params types are left as they are, and only
        // the top margin is replaced.
        if (topView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin);
            topView.requestLayout();
        }
    }

    /**
     * 对文本进行MD5编码
     */
    public String md5(String password) {
        // The input is encoded as UTF-8 before hashing, so the same text gives the same digest on
        // every device. Both checked exceptions are rethrown as unchecked.
        byte[] encodedPassword;
        try {
            encodedPassword = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder buf = new StringBuilder(encodedPassword.length * 2);
        for (byte b : encodedPassword) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 becomes "ff" rather
            // than a sign-extended value.
            int intVal = b & 0xff;
            // Pads values below 16 so each byte adds two characters. For example, 10 gives "0a",
            // and the 16-byte digest gives 32 hex characters.
            if (intVal < 0x10) buf.append("0");
            buf.append(Integer.toHexString(intVal));
        }
        return buf.toString();
    }

    public void checkAndRequestPermissions(String[] permissions, Runnable runnable) {
        permissionCallback = runnable;
        //runtime权限检测
        pendingPermissions = permissions;
        // Before API 23 (M), permissions are granted at install time, so the callback runs at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            runnable.run();
            return;
        }
        ArrayList<String> askList = new ArrayList<>();
        for (String p : permissions) {
            if (!isPermissionGranted(p)) askList.add(p);
        }
        if (askList.size() == 0) {
            runnable.run();
            return;
        }
        // Only the missing permissions are requested. The result comes back through
        // onRequestPermissionsResult with permissionRequestCode.
        ActivityCompat.requestPermissions(this, askList.toArray(new String[askList.size()]), permissionRequestCode);
    }

    public boolean hasPermissions(String[] permissions) {
        //runtime权限检测
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        ArrayList<String> askList = new ArrayList<>();
        for (String p : permissions) {
            if (!isPermissionGranted(p)) askList.add(p);
        }
        // True only when every permission in the array is granted. An empty array also gives true.
        return (askList.size() == 0);
    }

    /*
     * 权限弹框会弹出之前的回调
     * */
    public void onPermissionDialogShow() {
    }

    private void showSettingsDialog() {
        onPermissionDialogShow();
        AlertDialog.Builder builder = new AlertDialog.Builder(BasePermissionActivity.this);
        // The message mentions the recording and camera permissions, whatever permissions were
        // actually requested.
        builder.setMessage(getString(R.string.app_name) + "需要访问“录音”,“相机”等权限，否则会影响功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        // Only the "设置" button uses this activity as its listener, so onClick below runs for that
        // button alone. "取消" just dismisses the dialog.
        builder.setPositiveButton("设置", BasePermissionActivity.this);
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the system app-details screen for this package. The flags keep that screen in a
        // separate task, out of the back stack and out of recents.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            handlePermissionResult(grantResults);
        }
    }

    private void handlePermissionResult(int[] grantResults) {
        // An empty grantResults array, as returned when the request is interrupted, leaves
        // allGranted true. The hasPermissions recheck below then decides whether the callback
        // runs.
        boolean allGranted = true;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            // Rechecks the full stored list, not only the permissions just asked for, before it
            // runs the callback.
            if (hasPermissions(pendingPermissions) && permissionCallback != null) {
                permissionCallback.run();
            }
        } else {
            // If any permission is refused, the settings dialog is shown and the stored callback
            // is not run.
            showSettingsDialog();
        }
    }

    public boolean isPermissionGranted(String permission) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
