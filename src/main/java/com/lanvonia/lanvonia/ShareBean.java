/*
 * Carries the data of one share between screens as a Parcelable: public fields hold the link, the
 * card text, the images and the Weibo text, and the Parcel constructor and writeToParcel copy them
 * in one fixed order.
 */
package com.lanvonia.lanvonia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share sends: the link, its card (title, description, image) and the Weibo text/image.
 * OutLinkActivity gets it as the "share_bean" extra.
 */
public class ShareBean implements Parcelable {
    public String url;
    public String title;
    public String description;
    public String content;
    public String imageUrl;
    public int imageResId;
    public String shareThumbUrl;
    public String weiboText;
    public String weiboImageUrl;

    public ShareBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two shifts every later value.
     */
    protected ShareBean(Parcel in) {
        url = in.readString();
        title = in.readString();
        description = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        // imageResId is the only int, and it sits between imageUrl and shareThumbUrl in both
        // methods.
        imageResId = in.readInt();
        shareThumbUrl = in.readString();
        weiboText = in.readString();
        weiboImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeInt(imageResId);
        dest.writeString(shareThumbUrl);
        dest.writeString(weiboText);
        dest.writeString(weiboImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's unparceling looks up this static CREATOR field and rebuilds each ShareBean through
     * the Parcel constructor.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
