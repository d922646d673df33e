// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain stand-in, not the library.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, by URL or by resource id. */
public class UMImage {
    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
