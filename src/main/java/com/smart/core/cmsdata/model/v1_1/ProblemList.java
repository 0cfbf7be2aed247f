/*
 * Holds a list of ProblemInfo records in data. Each record carries two int ids, a username string,
 * a content string, an image list, a media string, a long time value and several int fields. The
 * classes are passive holders: setters overwrite fields, getters return the stored values, and
 * nothing here checks or derives one field from another.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProblemList extends BaseInfo {

    private List<ProblemInfo> data;

    public List<ProblemInfo> getData() {
        return data;
    }

    public void setData(List<ProblemInfo> data) {
        this.data = data;
    }

    public static class ProblemInfo implements Serializable {

        private int id;
        /**
         * helpid is a second int id kept next to id, and the class never compares or links the
         * two.
         */
        private int helpid;
        private String username;
        private String content;
        /**
         * The stored list is the one passed to setImgs, so later edits by either side show up in
         * both.
         */
        private List<String> imgs;
        private String mediaurl;
        private long time;
        /**
         * follows and isfollow are separate ints. Changing one leaves the other as it was, so
         * callers must update both when both apply.
         */
        private int follows;
        private int isfollow;
        private int finish;
        /**
         * finish and show are plain ints that default to 0, and any integer is accepted.
         */
        private int show;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHelpid() {
            return helpid;
        }

        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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
    }
}
