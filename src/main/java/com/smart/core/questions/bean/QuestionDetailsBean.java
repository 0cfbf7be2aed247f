/*
 * Holds one question's detail in a status, message and data envelope, where data is a single
 * QuestionDetails object. The payload mixes counters, the asking user's fields, a timestamp and
 * two string lists, imgs and tags. Accessors only read or assign fields, so lists are shared by
 * reference and unset fields stay 0 or null. Unlike AnswerListBean, neither class here implements
 * Serializable, so standard Java serialization rejects instances with NotSerializableException.
 */
package com.smart.core.questions.bean;

import java.util.List;

/**
 * 说明 问答详情 bean
 *
 *
 */

public class QuestionDetailsBean {
    private int status;
    private String message;
    /**
     * Null until set; there is no list form of this payload in this class.
     */
    private QuestionDetails data;

    public QuestionDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(QuestionDetails data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Payload for one question; it uses hits where the answer beans use htis, so the two spellings
     * are separate fields and do not share values.
     */
    public static class QuestionDetails {
        /**
         * answers is an int count; the question's own text is split between title and description,
         * and there is no answer text field here.
         */
        private int answers;
        private String description;
        private int favs;
        private int hits;
        private int id;
        /**
         * imgs and tags are both returned as the stored list object, so edits through either
         * getter change this bean.
         */
        private List<String> imgs;
        private int isfav;
        private int isself;
        private int shares;
        private List<String> tags;
        /**
         * time is the only long field; no unit is fixed here.
         */
        private long time;
        private String title;
        private String userface;
        private int userid;
        private String username;

        public int getAnswers() {
            return answers;
        }

        public String getDescription() {
            return description;
        }

        public int getFavs() {
            return favs;
        }

        public int getHits() {
            return hits;
        }

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getIsfav() {
            return isfav;
        }

        public int getIsself() {
            return isself;
        }

        public int getShares() {
            return shares;
        }

        public List<String> getTags() {
            return tags;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUserface() {
            return userface;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setAnswers(int answers) {
            this.answers = answers;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFavs(int favs) {
            this.favs = favs;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
