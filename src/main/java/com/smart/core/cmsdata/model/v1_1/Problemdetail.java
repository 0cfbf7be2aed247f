/*
 * Holds one detailed item in a ProblemdetailData object carried in the data field, beside what
 * BaseInfo provides. Callers get the item with getData and read its plain fields. Nothing here
 * computes or checks a value, so each getter returns exactly what was last set, or the Java
 * default (0, 0L or null) if nothing was.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class Problemdetail extends BaseInfo {

    /**
     * Null until setData is called; getData then returns that same object, not a copy.
     */
    private ProblemdetailData data;

    public ProblemdetailData getData() {
        return data;
    }

    public void setData(ProblemdetailData data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created and serialized without a Problemdetail instance.
     * It keeps every value as set, with no range or null checks.
     */
    public static class ProblemdetailData implements Serializable {

        private int id;
        private String username;
        private String userface;
        private String content;
        /**
         * May be null or empty. The setter keeps the caller's list object itself, so later changes
         * to that list show through getImgs.
         */
        private List<String> imgs;
        private String mediaurl;
        /**
         * Stored as a raw long with no conversion. time, showtime and replytime are three separate
         * values, and none is derived from another.
         */
        private long time;
        private int follows;
        /**
         * isfollow, isself, finish and show are plain ints; the class accepts any value and gives
         * them no meaning of its own.
         */
        private int isfollow;
        private int isself;
        private int finish;
        private int show;
        private long showtime;
        /**
         * reply and adminname stay null until set, and an unset replytime reads as 0.
         */
        private String reply;
        private long replytime;
        private String adminname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public long getShowtime() {
            return showtime;
        }

        public void setShowtime(long showtime) {
            this.showtime = showtime;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
        }

        public String getAdminname() {
            return adminname;
        }

        public void setAdminname(String adminname) {
            this.adminname = adminname;
        }
    }
}
