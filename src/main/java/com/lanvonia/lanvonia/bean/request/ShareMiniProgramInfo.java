/*
 * Carries mini-program share data. The path starts as "/" in every constructor, but the
 * constructors that take a path replace it, even with null.
 */
package com.lanvonia.lanvonia.bean.request;

/**
 * 分享小程序信息model
 */

public class ShareMiniProgramInfo {
    //文章title
    public String title;
    //文章线上的地址
    public String path = "/";
    //缩略图路径
    public String thumbDataPath;
    //文章摘要
    public String description;

    public ShareMiniProgramInfo() {
    }

    /**
     * thumbDataPath stays null with this constructor.
     */
    public ShareMiniProgramInfo(String path, String title, String description) {
        this.path = path;
        this.title = title;
        this.description = description;
    }

    public ShareMiniProgramInfo(String path, String thumbDataPath, String title, String description) {
        this.path = path;
        this.thumbDataPath = thumbDataPath;
        this.title = title;
        this.description = description;
    }
}
