/*
 * Holds one answer's detail in a response envelope made of an int status, a message and a single
 * AnswerDetail payload. Every member is a plain field with a getter and setter that only read or
 * assign it, with no checks or conversions. Unset fields keep Java defaults, 0 for numbers and
 * null for strings and lists, so code reading imgs, answer or the user fields must allow for null.
 */
package com.smart.core.questions.bean;

import java.util.List;

/**
 * 说明 问答回答详情 bean
 *
 *
 */

public class AnswerDetailBean {

    /**
     * Status code as received; this class attaches no meaning to particular values.
     */
    private int status;
    private String message;
    /**
     * A single object, unlike AnswerListBean, whose data is a list; null until set.
     */
    private AnswerDetail data;

    public AnswerDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(AnswerDetail data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Payload for one answer; being static nested, it can be created without an enclosing
     * AnswerDetailBean instance.
     */
    public static class AnswerDetail {
        private String answer;
        private int answers;
        private int diggs;
        private int favs;
        private int htis;
        private int id;
        /**
         * The image list is stored and returned by reference, so changing the list obtained from
         * getImgs also changes this bean, and a list passed to setImgs stays shared with the
         * caller.
         */
        private List<String> imgs;
        /**
         * isdigg, isfav, isself and selected are plain ints, not booleans, and nothing in this
         * class limits their values.
         */
        private int isdigg;
        private int isfav;
        private int isself;
        /**
         * qid and qtitle carry the parent question along with the answer, which
         * AnswerListBean.AnswerList has no fields for.
         */
        private int qid;
        private String qtitle;
        private int replys;
        private int selected;
        private int shares;
        /**
         * time is the only long field; this class fixes no unit for it.
         */
        private long time;
        private String userface;
        private int userid;
        private String username;
        /**
         * vediourl is kept as a nullable String with no format check.
         */
        private String vediourl;

        public String getAnswer() {
            return answer;
        }

        public int getAnswers() {
            return answers;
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

        public int getIsfav() {
            return isfav;
        }

        public int getIsself() {
            return isself;
        }

        public int getQid() {
            return qid;
        }

        public String getQtitle() {
            return qtitle;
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

        public void setAnswers(int answers) {
            this.answers = answers;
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

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public void setQtitle(String qtitle) {
            this.qtitle = qtitle;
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
