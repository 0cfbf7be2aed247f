/*
 * Carries one detail record in data, a DetailInfo that bundles text content, a copyfrom string, a
 * single image next to an image list, a media string, a long time value, and several int counters
 * and codes. The class has no logic: every getter returns the field as stored and every setter
 * overwrites it. Defaults of 0 and null therefore stay visible until a setter runs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class NewsDetailInfo extends BaseInfo {

    /**
     * Null until setData runs, so readers must check it before reaching into the record.
     */
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    public static class DetailInfo implements Serializable {

        private int id;
        private String title;
        private String des;
        private String content;
        private String copyfrom;
        /**
         * img and imgs are independent, so a record can have one, both or neither set.
         */
        private String img;
        private List<String> imgs;
        private String mediaurl;
        /**
         * Declared long, so assigning it from an int widens without loss.
         */
        private long time;
        private int hits;
        /**
         * comment and cancomment are unrelated at this level, and no code keeps them consistent.
         */
        private int comment;
        private int cancomment;
        /**
         * ctype and mtype are opaque int codes here. The class passes them through without
         * checking their range.
         */
        private int ctype;
        private int mtype;
        /**
         * turnurl is a String with no format check, and it may be null.
         */
        private String turnurl;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
