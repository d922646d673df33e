/*
 * Holds the logged-in user's account, account detail, token and signature in memory. Each value is
 * read lazily from KeyValueStore on first use and written through on every set. LoginHandler fills
 * it via saveLoginResp, setToken and setUserSign, and isLoggedIn treats a user id of 0 as logged
 * out.
 */
package com.lanvonia.lanvonia.session;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.bean.user.UserAccount;
import com.lanvonia.lanvonia.bean.user.UserAccountDetail;
import com.lanvonia.lanvonia.prefs.KeyValueStore;

/**
 * 这里保存一些正在用户会话中经常使用的东西.
 *
 * 由于此处的存储是跟随 userID 的变化而变化的，所以当用户切换的时候，需要清理这里面的缓存.
 */

public class UserSession {
    private static UserSession instance;

    public static @NonNull UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private UserAccount account;
    private UserAccountDetail accountDetail;
    private String token;
    private String userSign;

    private UserSession() {

    }

    /**
     * Never returns null. When nothing is stored, an empty UserAccount is kept in memory but not
     * persisted.
     */
    public @NonNull UserAccount getAccount() {
        if (account == null) {
            account = (UserAccount) KeyValueStore.getObject("user_account");
        }
        if (account == null) {
            account = new UserAccount();
        }
        return account;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
        KeyValueStore.put("user_account", account);
    }

    public
    @NonNull
    UserAccountDetail getAccountDetail() {
        if (accountDetail == null) {
            accountDetail = (UserAccountDetail) KeyValueStore.getObject("user_account_detail");
        }
        if (accountDetail == null) {
            accountDetail = new UserAccountDetail();
        }
        return accountDetail;
    }

    public void setAccountDetail(@NonNull UserAccountDetail accountDetail) {
        this.accountDetail = accountDetail;
        KeyValueStore.put("user_account_detail", accountDetail);
    }

    public void saveLoginResp(@NonNull LoginResp resp) {
        if (resp == null)
            return;
        // A null user or user_detail sets that field to null, so the next getter reads the store
        // again and then falls back to an empty object.
        saveAccount(resp.user, resp.user_detail);
    }

    public void saveAccount(UserAccount account, UserAccountDetail accountDetail) {
        setAccount(account);
        setAccountDetail(accountDetail);
    }

    public @NonNull String getToken() {
        // The store is re-read whenever the cached token is null or empty. A missing result is
        // normalised to "" so callers never get null.
        if (TextUtils.isEmpty(token)) {
            token = KeyValueStore.getString("user_token");
        }
        if(token==null || "".equals(token) ) {
            token = "";
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        KeyValueStore.put("user_token", token);
    }

    public long getUserId() {
        return getAccount().id;
    }

    public String getUserSign() {
        // Same lazy pattern as the token: an empty cached signature triggers a store read, and
        // null becomes "".
        if (TextUtils.isEmpty(userSign)) {
            userSign = KeyValueStore.getString("usersign");
        }
        if (userSign == null) {
            userSign = "";
        }
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
        KeyValueStore.put("usersign", userSign);
    }

    /**
     * Only memory is cleared, and the token and signature are kept. The stored account and detail
     * remain, so the next getter reloads them unless the store was cleared as well.
     */
    public void clearAccount() {
        this.account = null;
        this.accountDetail = null;
    }

    public static boolean isLoggedIn() {
        // Goes through getAccount, so this check may load the account from the store or create an
        // empty one.
        return getInstance().getUserId() != 0;
    }
}
