/*
 * Keeps one shared instance for every caller: getPostBean overwrites its post field and returns
 * that same object, so each call changes what earlier callers hold.
 */
package com.lanvonia.lanvonia.bean;

public class PostBean {
    public static final PostBean POST_BEAN = new PostBean();
    private String site = "_17";
    private String post;

    private PostBean() {
    }

    private PostBean setPost(String post) {
        this.post = post;
        return this;
    }

    public static PostBean getPostBean(String post) {
        return POST_BEAN.setPost(post);
    }

}
