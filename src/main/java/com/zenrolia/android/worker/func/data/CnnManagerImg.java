/*
 * Plain data bean for one carousel entry: link, image address and title, with getters and setters
 * and no checks. Any field left unset reads back as null.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 首页轮播图
 */
public class CnnManagerImg {

    private String link;// 点击跳转地址
    private String src_android;// 图片地址
    private String title;// 标题

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSrc_android() {
        return src_android;
    }

    public void setSrc_android(String src_android) {
        this.src_android = src_android;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
