/*
 * Holds a response that extends BaseInfo and carries one CdmIndexData payload. CdmIndexData has an
 * id, a title, a default picture, a rule text, start and end times as longs, and the int fields
 * needsignup, num and usetime. It is a plain holder with a getter and setter per field and no
 * validation or logic.
 */
package com.smart.core.QAsystem2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class CdmIndex extends BaseInfo {
    /**
     * May be null when the payload is absent; all values are reached through getData.
     */
    private CdmIndexData data;

    public CdmIndexData getData() {
        return data;
    }

    public void setData(CdmIndexData data) {
        this.data = data;
    }

    /**
     * Marked Serializable and declared as a non-static inner class, so each instance is tied to an
     * enclosing CdmIndex.
     */
    public class CdmIndexData implements Serializable {
        private String defaultpic;
        /**
         * starttime and endtime are long, so millisecond-sized values fit; no check here keeps
         * endtime after starttime.
         */
        private long endtime;
        private int id;
        /**
         * Stored as an int, not a boolean, so any numeric value the response carries is kept as
         * is.
         */
        private int needsignup;
        private int num;
        private String rule;
        private long starttime;
        private String title;
        private int usetime;

        public String getDefaultpic() {
            return defaultpic;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public int getNeedsignup() {
            return needsignup;
        }

        public int getNum() {
            return num;
        }

        public String getRule() {
            return rule;
        }

        public long getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }

        public int getUsetime() {
            return usetime;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNeedsignup(int needsignup) {
            this.needsignup = needsignup;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsetime(int usetime) {
            this.usetime = usetime;
        }
    }
}
