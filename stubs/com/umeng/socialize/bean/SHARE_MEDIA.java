// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain stand-in, not the library.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
