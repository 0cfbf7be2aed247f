/*
 * Response of a circle feed. data is a list of Circle posts, each with an author id, name and
 * face, text, images, a media link, a time, counters and three int flags (isdigg, isself, istop).
 * UserActionService's zone list calls decode into this class too.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseInfo {

    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public void setData(List<Circle> data) {
        this.data = data;
    }

    /**
     * A separate static class with its own Serializable, which the outer class's Serializable does
     * not cover; CircleDetail wraps a single one of these.
     */
    public static class Circle implements Serializable {

        private int id;
        private int userid;
        private String username;
        private String userface;
        private String content;
        private List<String> imgs;
        private String mediaurl;
        /**
         * time is a long, so values beyond the int range fit; this class fixes no unit.
         */
        private long time;
        /**
         * setIsdigg and setDiggs are independent, so flipping isdigg leaves diggs unchanged;
         * keeping them in step is up to the caller.
         */
        private int diggs;
        private int replys;
        /**
         * These flags are ints, not booleans, and a flag that is never set stays 0.
         */
        private int isdigg;
        private int isself;
        private int istop;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }
    }
}
