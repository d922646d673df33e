// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain stand-in, not the library.
package com.umeng.socialize.media;

/** A web page card to share: link, title, description and thumbnail. */
public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
