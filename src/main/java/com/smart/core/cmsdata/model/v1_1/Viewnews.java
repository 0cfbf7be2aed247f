/*
 * Carries one int, integral, inside a ViewnewsData under data. integral reads 0 when unset, and
 * data itself is null until setData runs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Viewnews extends BaseInfo {

    private ViewnewsData data;

    public ViewnewsData getData() {
        return data;
    }

    public void setData(ViewnewsData data) {
        this.data = data;
    }

    public static class ViewnewsData implements Serializable {

        private int integral;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
