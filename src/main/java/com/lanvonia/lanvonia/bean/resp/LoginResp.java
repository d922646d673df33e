/*
 * Bundles everything a login returns: session token, account and detail records, signature string,
 * the flag for skipping mobile binding, and extra LoginBean data.
 */
package com.lanvonia.lanvonia.bean.resp;

import com.lanvonia.lanvonia.bean.LoginBean;
import com.lanvonia.lanvonia.bean.user.UserAccount;
import com.lanvonia.lanvonia.bean.user.UserAccountDetail;

import java.io.Serializable;

/***
 * UserAccount
 */

public class LoginResp implements Serializable{

    public String token;
    public UserAccount user;
    public String usersig;
    public UserAccountDetail user_detail;
    public boolean showSkipBindMobile;//用户是否是新用户，能不能显示跳过按钮
    public LoginBean other;

}
