/*
 * Holds a response that extends BaseInfo and carries one CdmData payload. CdmData has counters and
 * scores as ints, starttime and endtime as longs, and a list of per-entry Details. Details holds
 * four int fields, id, qid, result and hasreward. Every type is a plain holder with a getter and
 * setter per field and no logic.
 */
package com.smart.core.QAsystem2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class CdmDetails extends BaseInfo {

    /**
     * May be null if the payload is absent; callers reach every nested value through this getter.
     */
    private CdmData data;

    public CdmData getData() {
        return data;
    }

    public void setData(CdmData data) {
        this.data = data;
    }


    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing CdmDetails
     * instance.
     */
    public class CdmData {

        private int corrects;
        /**
         * One Details element per entry; nothing here guarantees the list is non-null or matches
         * corrects plus errors.
         */
        private List<Details> details;
        /**
         * Both time fields are long, so values beyond the int range, such as millisecond
         * timestamps, fit without overflow.
         */
        private long endtime;
        private int errors;
        private int result;
        private int rewards;
        private long starttime;

        public int getCorrects() {
            return corrects;
        }

        public List<Details> getDetails() {
            return details;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getErrors() {
            return errors;
        }

        public int getResult() {
            return result;
        }

        public int getRewards() {
            return rewards;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setCorrects(int corrects) {
            this.corrects = corrects;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setErrors(int errors) {
            this.errors = errors;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setRewards(int rewards) {
            this.rewards = rewards;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }


    /**
     * Also a non-static inner class of CdmDetails, held only inside CdmData's details list.
     */
    public class Details {

        private int hasreward;
        private int id;
        private int qid;
        private int result;

        public int getHasreward() {
            return hasreward;
        }

        public int getId() {
            return id;
        }

        public int getQid() {
            return qid;
        }

        public int getResult() {
            return result;
        }

        public void setHasreward(int hasreward) {
            this.hasreward = hasreward;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
