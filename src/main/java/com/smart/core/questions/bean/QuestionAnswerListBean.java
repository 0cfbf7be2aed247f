/*
 * Holds a status code, a message and a list of QuestionAnswerList entries, each with an id, title,
 * description, a list of image strings, a time value and an answers count. Every field is a plain
 * property, and both classes implement Serializable, so the list objects stored must be
 * serializable too for the graph to serialize.
 */
package com.smart.core.questions.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswerListBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until setData runs; readers must check before iterating.
     */
    private List<QuestionAnswerList> data;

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

    public List<QuestionAnswerList> getData() {
        return data;
    }

    public void setData(List<QuestionAnswerList> data) {
        this.data = data;
    }

    public static class QuestionAnswerList implements Serializable {

        private int id;
        private String title;
        private String description;
        /**
         * May be null as well as empty; the getter hands out the stored list itself, so changes
         * made through it change this entry.
         */
        private List<String> imgs;
        /**
         * Stored as a long; no unit is set or checked here.
         */
        private long time;
        private int answers;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getAnswers() {
            return answers;
        }

        public void setAnswers(int answers) {
            this.answers = answers;
        }
    }
}
