/*
 * Carries a list of answers in the same status, message and data envelope as the detail beans,
 * with data being a List of AnswerList entries. Both the outer class and AnswerList implement
 * Serializable, which standard Java serialization requires of every object in the graph, so the
 * List instance stored in data must itself be serializable or writing fails with
 * NotSerializableException. The accessors only read or assign fields.
 */
package com.smart.core.questions.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明 回答列表 bean
 *
 *
 */

public class AnswerListBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
     * removing fields changes it and makes previously serialized copies unreadable.
     */
    private int status;
    private String message;
    /**
     * Null until set; callers see null and an empty list as different states.
     */
    private List<AnswerList> data;

    public List<AnswerList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<AnswerList> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Entry type; compared with AnswerDetailBean.AnswerDetail it has no answers, isfav, qid or
     * qtitle fields, so those values cannot travel with a list entry.
     */
    public static class AnswerList implements Serializable {
        private String answer;
        private int diggs;
        private int favs;
        private int htis;
        private int id;
        /**
         * Returned by reference, so edits through getImgs change the entry; an unset list stays
         * null.
         */
        private List<String> imgs;
        private int isdigg;
        private int isself;
        private int replys;
        private int selected;
        private int shares;
        /**
         * time is the only long field; the class fixes no unit for it.
         */
        private long time;
        private String userface;
        private int userid;
        private String username;
        private String vediourl;

        public String getAnswer() {
            return answer;
        }

        public int getDiggs() {
            return diggs;
        }

        public int getFavs() {
            return favs;
        }

        public int getHtis() {
            return htis;
        }

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public int getIsself() {
            return isself;
        }

        public int getReplys() {
            return replys;
        }

        public int getSelected() {
            return selected;
        }

        public int getShares() {
            return shares;
        }

        public long getTime() {
            return time;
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

        public String getVediourl() {
            return vediourl;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public void setFavs(int favs) {
            this.favs = favs;
        }

        public void setHtis(int htis) {
            this.htis = htis;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setTime(long time) {
            this.time = time;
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

        public void setVediourl(String vediourl) {
            this.vediourl = vediourl;
        }
    }
}
