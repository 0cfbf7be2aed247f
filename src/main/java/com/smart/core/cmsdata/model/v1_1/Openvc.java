/*
 * Wraps a single int, isopen, inside an OpenvcData object held in data. isopen reads 0 until set,
 * and data is null until setData runs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Openvc extends BaseInfo {

    private OpenvcData data;

    public OpenvcData getData() {
        return data;
    }

    public void setData(OpenvcData data) {
        this.data = data;
    }

    public static class OpenvcData implements Serializable {

        private int isopen;

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }
    }
}
