/*
 * Holds a status code, a message and a list of MyAnswerList entries, each with an id, the strings
 * qtitle, answer and img, and the counts diggs and htis. All fields are plain properties read and
 * written through getters and setters. Both classes implement Serializable, so the whole object
 * graph can go through Java serialization.
 */
package com.smart.core.questions.bean;

import java.io.Serializable;
import java.util.List;

public class MyAnswerListBean implements Serializable {

    private int status;
    private String message;
    /**
     * Stays null, not empty, until setData runs, so readers must check before iterating.
     */
    private List<MyAnswerList> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MyAnswerList> getData() {
        return data;
    }

    public void setData(List<MyAnswerList> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries are built and serialized without an outer instance.
     */
    public static class MyAnswerList implements Serializable {

        private int id;
        private String qtitle;
        private String answer;
        private String img;
        private int diggs;
        private int htis;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQtitle() {
            return qtitle;
        }

        public void setQtitle(String qtitle) {
            this.qtitle = qtitle;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getHtis() {
            return htis;
        }

        public void setHtis(int htis) {
            this.htis = htis;
        }
    }
}
