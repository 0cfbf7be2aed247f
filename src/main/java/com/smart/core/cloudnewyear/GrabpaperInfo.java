/*
 * Response model wrapping one GrabpaperData record made of an int flag and a monney string.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class GrabpaperInfo extends BaseInfo {

    private GrabpaperData data;

    public GrabpaperData getData() {
        return data;
    }

    public void setData(GrabpaperData data) {
        this.data = data;
    }

    public static class GrabpaperData implements Serializable {

        /**
         * When unset, flag reads 0 and monney reads null. monney is text, so any arithmetic on it
         * needs parsing first.
         */
        private int flag;
        private String monney;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getMonney() {
            return monney;
        }

        public void setMonney(String monney) {
            this.monney = monney;
        }
    }
}
