package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What a web page screen is opened with: whether it may be shared, whether it needs the
 * logged-in user (the sid is then added to the URL), the page and share URLs, the share image,
 * the title and the item id (-1 for none).
 */
public class WapOpinion implements Serializable {

    private boolean share;
    private boolean login;
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;
    private int id;

    public WapOpinion(boolean share, boolean login, String wapUrl, String shareUrl, String imgUrl, String title, int id) {
        this.share = share;
        this.login = login;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.id = id;
    }

    public boolean isshare() {
        return share;
    }

    public boolean islogin() {
        return login;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
