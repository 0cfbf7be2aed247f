/*
 * Response model that adds an Examdetails payload to BaseInfo: a start and end time, counts of
 * correct and wrong answers, and a list of Details entries, each naming one subject by id.
 */
package com.smart.core.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Userexamdetails extends BaseInfo {

    private Examdetails data;

    public Examdetails getData() {
        return data;
    }

    public void setData(Examdetails data) {
        this.data = data;
    }

    public static class Examdetails implements Serializable {

        /**
         * Plain longs with no unit fixed here; whoever fills the object decides what they count.
         */
        private long starttime;
        private long endtime;
        /**
         * corrects and errors are stored on their own; nothing here keeps them in step with the
         * size of details.
         */
        private int corrects;
        private int errors;
        /**
         * Stays null until set, so code that walks details needs a null check first.
         */
        private List<Details> details;

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getCorrects() {
            return corrects;
        }

        public void setCorrects(int corrects) {
            this.corrects = corrects;
        }

        public int getErrors() {
            return errors;
        }

        public void setErrors(int errors) {
            this.errors = errors;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }
    }

    public static class Details implements Serializable {

        private int subjectid;

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }
    }
}
