/*
 * Response with one Digg object as data, holding three ints: digg, fav and replys. This class
 * lives in v1_1; UserActionService's getnewsuserinfo decodes into the v1_2 Digginfo instead.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Digginfo extends BaseInfo {

    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    /**
     * Serializable in its own right, so a Digginfo with data can be serialized.
     */
    public static class Digg implements Serializable {

        private int digg;
        private int fav;
        private int replys;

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

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }
    }
}
