/*
 * Response of the exam list request: whatever BaseInfo carries, plus the exams, each with an id, a
 * title and a question count.
 */
package com.smart.core.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Examlist extends BaseInfo {

    private List<Examlistinfo> data;

    public List<Examlistinfo> getData() {
        return data;
    }

    public void setData(List<Examlistinfo> data) {
        this.data = data;
    }

    /**
     * Serializable, so one exam can be put into an Intent extra or a Bundle as it is.
     */
    public static class Examlistinfo implements Serializable {

        private int id;
        private String title;
        /**
         * Question count, which AllExamlistAdapter shows so that 12 reads as 共12题.
         */
        private int subjectnum;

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

        public int getSubjectnum() {
            return subjectnum;
        }

        public void setSubjectnum(int subjectnum) {
            this.subjectnum = subjectnum;
        }
    }
}
