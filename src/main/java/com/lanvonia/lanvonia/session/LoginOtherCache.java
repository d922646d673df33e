/*
 * Persists and reads the login response's other block in KeyValueStore under "login_other".
 * LoginHandler writes it, and the reader is marked nullable, so callers must handle an absent
 * value.
 */
package com.lanvonia.lanvonia.session;

import android.support.annotation.Nullable;

import com.lanvonia.lanvonia.bean.LoginBean;
import com.lanvonia.lanvonia.prefs.KeyValueStore;

/**
 * 保存登录信息中的 other 字段的内容.
 */
public class LoginOtherCache {
    public static void saveOtherLogin(LoginBean bean) {
        KeyValueStore.put("login_other", bean);
    }

    public static @Nullable LoginBean getOtherLogin() {
       return KeyValueStore.getObject("login_other", LoginBean.class);
    }
}
