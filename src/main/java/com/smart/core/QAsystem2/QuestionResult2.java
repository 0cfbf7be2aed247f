/*
 * Models one exam question's result on top of the fields inherited from BaseInfo: the question
 * text, its options, the correct answer and the user's answer, plus timing and reward values. The
 * payload sits in a non-static inner class with a getter and setter for each field, so every value
 * can be read or replaced independently. Because the inner class is non-static, each payload
 * instance is tied to an enclosing QuestionResult2.
 */
package com.smart.core.QAsystem2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class QuestionResult2 extends BaseInfo {
    /**
     * Stays null until setData is called.
     */
    private QuestionResult2.QuestionResultData data;

    public QuestionResultData getData() {
        return data;
    }

    public void setData(QuestionResultData data) {
        this.data = data;
    }


    /**
     * Being a non-static inner class, it can only be created through an outer instance, as in
     * outer.new QuestionResultData().
     */
    public class QuestionResultData {
        public List<String> getAnswer() {
            return answer;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getExamid() {
            return examid;
        }

        public String getFileurl() {
            return fileurl;
        }

        public int getHasreward() {
            return hasreward;
        }

        public int getId() {
            return id;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getReuslt() {
            return reuslt;
        }

        public long getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<String> getUseranswer() {
            return useranswer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setExamid(int examid) {
            this.examid = examid;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public void setHasreward(int hasreward) {
            this.hasreward = hasreward;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setReuslt(String reuslt) {
            this.reuslt = reuslt;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUseranswer(List<String> useranswer) {
            this.useranswer = useranswer;
        }

        /**
         * answer and useranswer are separate string lists; nothing in this class compares them or
         * checks them against options.
         */
        private List<String> answer;
        /**
         * starttime and endtime are longs while examid and id are ints; no ordering between the
         * two times is enforced here.
         */
        private long endtime;
        private int examid;
        private String fileurl;
        /**
         * hasreward is an int rather than a boolean, so any integer value can be stored.
         */
        private int hasreward;
        private int id;
        private List<String> options;
        private String reuslt;
        private long starttime;
        private String title;
        private String type;
        private List<String> useranswer;

    }
}
