/*
 * Holds one Digg object under data with three plain int values, digg, fav and isfan, beside what
 * BaseInfo provides.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class Digginfo extends BaseInfo {

    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    public static class Digg implements Serializable {

        /**
         * No range checks: any int is stored, and each reads 0 if never set, so an absent value
         * and a sent 0 look the same.
         */
        private int digg;
        private int fav;
        private int isfan;

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getIsfan() {
            return isfan;
        }

        public void setIsfan(int isfan) {
            this.isfan = isfan;
        }
    }
}
