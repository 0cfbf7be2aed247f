/*
 * Models the response for one news article's detail. The class extends BaseInfo and adds a single
 * DetailInfo payload in data. DetailInfo is a plain bean whose getters and setters store and
 * return each value unchanged, with no checks and no derived values. Until they are set, data is
 * null, every int field is 0, time is 0L and every String is null. A caller must therefore check
 * data for null before reading any article field.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class NewsDetailInfo extends BaseInfo {

    /**
     * This is the only payload the response adds on top of BaseInfo. setData stores the reference
     * it is given, so later changes made through that DetailInfo are seen here as well.
     */
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created and passed on without a NewsDetailInfo.
     * Every field is private and is reached only through its matching getter and setter.
     */
    public static class DetailInfo implements Serializable {

        private int id;
        private String title;
        private String des;
        private String content;
        private String copyfrom;
        private String img;
        /**
         * The only long field in DetailInfo, so values beyond the int maximum of 2147483647 are
         * kept without overflow.
         */
        private long time;
        private int hits;
        private int comment;
        private int cancomment;
        private int digg;
        private int fav;
        private int isfan;
        private String mediaurl;
        /**
         * publishid, publishname and publishlogo sit directly on the article rather than in a
         * nested object, so the article's publisher is read straight from these three fields.
         */
        private int publishid;
        private String publishname;
        private String publishlogo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getIsfan() {
            return isfan;
        }

        public void setIsfan(int isfan) {
            this.isfan = isfan;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getPublishid() {
            return publishid;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public String getPublishname() {
            return publishname;
        }

        public void setPublishname(String publishname) {
            this.publishname = publishname;
        }

        public String getPublishlogo() {
            return publishlogo;
        }

        public void setPublishlogo(String publishlogo) {
            this.publishlogo = publishlogo;
        }
    }
}
