/*
 * Models one carousel banner from the server and turns its share fields into a ShareBean for two
 * cases: an activity detail page and an external link. Each share method only reads fields and
 * builds a fresh ShareBean, leaving the entity unchanged, so the methods can be called repeatedly
 * and in any order. The two methods draw on different field groups: the activity share uses the
 * detail_share fields, and the outlink share uses the plain share fields and falls back to
 * redirect and detail values.
 */
package com.lanvonia.lanvonia.bean;

import android.text.TextUtils;

import com.lanvonia.lanvonia.ShareBean;
import com.lanvonia.lanvonia.config.UrlConstants;

import java.io.Serializable;

/**
 * 轮播图的实体
 */
public class CarouselEntity implements Serializable {
    public int id;
    private int activity_carousel_status;
    private int activity_carousel_create_at;
    private int activity_carousel_online_at;
    private int activity_carousel_update_at;
    public int activity_carousel_redirect_type;
    public String activity_carousel_redirect_url;
    public String activity_carousel_share_url;
    public String activity_carousel_share_intro_weibo;
    public String activity_carousel_share_thumb_url;
    public String activity_carousel_share_intro;
    public String activity_carousel_detail_share_url;
    private String activity_carousel_detail_share_title;
    public String activity_carousel_detail_share_intro;
    private String activity_carousel_detail_share_thumb_url;
    private String activity_carousel_detail_share_intro_weibo;
    public String activity_carousel_other_share_url;
    public String activity_carousel_title;
    public String activity_carousel_thumb_url;
    public String activity_carousel_thumb_url_new;
    public String name;
    public int source_id;
    private String life_share_intro_weibo;

    //分析
    public String exposureLink;
    public String clickLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource_id() {
        return source_id;
    }

    public String getActivity_carousel_thumb_url() {
        return activity_carousel_thumb_url;
    }

    /**
     * 获取活动的分享Bean
     */
    public ShareBean getActivityShareBean(){
        ShareBean shareBean = new ShareBean();
        // A null or empty detail share URL falls back to the activity share template formatted
        // with source_id; for example, source_id 12 is placed into UrlConstants.activityShareUrl,
        // so that template needs a placeholder that accepts an int.
        shareBean.url = TextUtils.isEmpty(activity_carousel_detail_share_url) ?
                String.format(UrlConstants.activityShareUrl,source_id) : activity_carousel_detail_share_url;
        // Title, share thumbnail and weibo text come from private detail fields that only this
        // method reads, so they may pass through as null.
        shareBean.title = activity_carousel_detail_share_title;
        shareBean.description = activity_carousel_detail_share_intro;
        shareBean.shareThumbUrl = activity_carousel_detail_share_thumb_url;
        shareBean.weiboText = activity_carousel_detail_share_intro_weibo;
        // imageUrl is the banner's own thumbnail, not the share thumbnail set above.
        shareBean.imageUrl = activity_carousel_thumb_url;
        return shareBean;
    }

    /**
     * 获取外链的分享Bean
     */
    public ShareBean getOutlinkShareBean(){
        ShareBean shareBean = new ShareBean();

        // Prefers the dedicated share URL; if it is null or empty, the redirect target itself is
        // shared.
        shareBean.url = TextUtils.isEmpty(activity_carousel_share_url) ? activity_carousel_redirect_url : activity_carousel_share_url;
        // The outlink share always has an empty, non-null title.
        shareBean.title = "";
        // An empty outlink intro falls back to the detail share intro, so a banner with only
        // detail text still gets a description.
        shareBean.description = TextUtils.isEmpty(activity_carousel_share_intro) ? activity_carousel_detail_share_intro : activity_carousel_share_intro;
        shareBean.weiboText = activity_carousel_share_intro_weibo;
        shareBean.shareThumbUrl = activity_carousel_share_thumb_url;
        // The share thumbnail and the image use the same share thumb URL here.
        shareBean.imageUrl = activity_carousel_share_thumb_url;
        return shareBean;
    }
}
