/*
 * Holds a status code, a message and a list of MyQuestion entries, each with an id, a title and an
 * answers count; every field is a plain property, and both classes implement Serializable.
 */
package com.smart.core.questions.bean;

import java.io.Serializable;
import java.util.List;

public class MyQuestionListBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until setData runs, so an unset list reads as null, not as empty.
     */
    private List<MyQuestion> data;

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

    public List<MyQuestion> getData() {
        return data;
    }

    public void setData(List<MyQuestion> data) {
        this.data = data;
    }

    public static class MyQuestion implements Serializable {

        private int id;
        private String title;
        /**
         * An int count that defaults to 0 when never set.
         */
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

        public int getAnswers() {
            return answers;
        }

        public void setAnswers(int answers) {
            this.answers = answers;
        }
    }
}
