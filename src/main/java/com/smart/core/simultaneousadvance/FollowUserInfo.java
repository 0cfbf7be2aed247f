/*
 * Holds a response whose payload pairs two AdminInfo.Supporters entries, "support" and "target",
 * with a list of Records. Each record carries an appeal text with its files, a solution text with
 * its files, feedback, a remark, task id and title, and two time values. Every class here is a
 * plain holder of getters and setters with no checks, so any field may be null or zero if it was
 * never set. FollowUser and Records are non-static inner classes, so each instance needs an
 * enclosing FollowUserInfo and keeps a reference to it.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class FollowUserInfo extends BaseInfo {

    /**
     * Stays null until setData is called; callers must check before reading the payload.
     */
    private FollowUser data;

    public FollowUser getData() {
        return data;
    }

    public void setData(FollowUser data) {
        this.data = data;
    }

    public class FollowUser{
        private AdminInfo.Supporters support;
        private AdminInfo.Supporters target;
        private List<Records> records;

        public AdminInfo.Supporters getSupport() {
            return support;
        }

        public AdminInfo.Supporters getTarget() {
            return target;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setSupport(AdminInfo.Supporters support) {
            this.support = support;
        }

        public void setTarget(AdminInfo.Supporters target) {
            this.target = target;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    /**
     * Implements Serializable, unlike FollowUser, so records can be passed on their own; its
     * enclosing FollowUserInfo reference also goes along with it.
     */
    public class Records implements Serializable {
        private int id;
        private String appealtext;
        private String feedback;
        private List<String> appealfiles;
        /**
         * Held as a long, while evaluatetime is an int, so the two time values have different
         * ranges.
         */
        private long recordtime;
        private String remark;
        private int taskid;
        private String tasktitle;
        private int evaluatetime;
        private int number;
        private String solutiontext;
        /**
         * Lists of path strings like appealfiles; either may be null when absent.
         */
        private List<String> solutionfiles ;

        public int getId() {
            return id;
        }

        public String getAppealtext() {
            return appealtext;
        }

        public String getFeedback() {
            return feedback;
        }

        public List<String> getAppealfiles() {
            return appealfiles;
        }

        public long getRecordtime() {
            return recordtime;
        }

        public String getRemark() {
            return remark;
        }

        public int getTaskid() {
            return taskid;
        }

        public String getTasktitle() {
            return tasktitle;
        }

        public int getEvaluatetime() {
            return evaluatetime;
        }

        public int getNumber() {
            return number;
        }

        public String getSolutiontext() {
            return solutiontext;
        }

        public List<String> getSolutionfiles() {
            return solutionfiles;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAppealtext(String appealtext) {
            this.appealtext = appealtext;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setAppealfiles(List<String> appealfiles) {
            this.appealfiles = appealfiles;
        }

        public void setRecordtime(long recordtime) {
            this.recordtime = recordtime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public void setTasktitle(String tasktitle) {
            this.tasktitle = tasktitle;
        }

        public void setEvaluatetime(int evaluatetime) {
            this.evaluatetime = evaluatetime;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSolutiontext(String solutiontext) {
            this.solutiontext = solutiontext;
        }

        public void setSolutionfiles(List<String> solutionfiles) {
            this.solutionfiles = solutionfiles;
        }
    }
}
