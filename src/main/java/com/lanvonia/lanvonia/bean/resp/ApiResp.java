/*
 * Second response envelope that adds server time; success again means only code 200.
 */
package com.lanvonia.lanvonia.bean.resp;

/***
 * 接口返回baseBean
 */

public class ApiResp {

    public int code;
    public String message;
    public long servertime;
    public String url;

    public boolean isOk() {
        return code == 200;
    }
}
