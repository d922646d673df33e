package com.lanvonia.lanvonia.bean.user;

/***
 * SVip会员状态
 */

public interface SVipStatus {

    /***从未购买会员*/
    int NEVER = 0;
    /***是会员*/
    int IS_SVIP = 1;
    /***历史会员*/
    int HAS_BEEN_SVIP = 2;
}
