/*
 * Response of checkuser: the BaseInfo envelope plus data holding the user's id, a code and a
 * Filelimit. Filelimit has three ints, maxsize, maxduration and minduration, with no checks or
 * units defined here.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class AdvanceUser extends BaseInfo {

    private AdvanceUserData data;

    public AdvanceUserData getData() {
        return data;
    }

    public void setData(AdvanceUserData data) {
        this.data = data;
    }

    public static class AdvanceUserData implements Serializable {

        private int id;
        /**
         * This code sits inside data, apart from the envelope fields inherited from BaseInfo.
         */
        private int code;
        /**
         * Null when never set, and getFilelimit then returns null.
         */
        private Filelimit filelimit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Filelimit getFilelimit() {
            return filelimit;
        }

        public void setFilelimit(Filelimit filelimit) {
            this.filelimit = filelimit;
        }
    }

    public static class Filelimit implements Serializable {

        /**
         * Each limit defaults to 0 when never set.
         */
        private int maxsize;
        private int maxduration;
        private int minduration;

        public int getMaxsize() {
            return maxsize;
        }

        public void setMaxsize(int maxsize) {
            this.maxsize = maxsize;
        }

        public int getMaxduration() {
            return maxduration;
        }

        public void setMaxduration(int maxduration) {
            this.maxduration = maxduration;
        }

        public int getMinduration() {
            return minduration;
        }

        public void setMinduration(int minduration) {
            this.minduration = minduration;
        }
    }
}
