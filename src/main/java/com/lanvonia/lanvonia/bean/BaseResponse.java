/*
 * Common response envelope; success depends only on code being 200, whatever msg says.
 */
package com.lanvonia.lanvonia.bean;

import android.support.annotation.Keep;

@Keep
public class BaseResponse {
    public int code;
    public String msg;
    public String url;

    public boolean isOk(){
        return code == 200;
    }
}
