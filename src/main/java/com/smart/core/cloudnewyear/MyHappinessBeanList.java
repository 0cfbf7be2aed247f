/*
 * Reply of the happiness-bean request: data carries the user's bean total and one Item per reward
 * with its time. MyHappinessBeanActivity lists the items and writes the total, with its unit, in
 * the header, but it updates that header only when the list is present.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class MyHappinessBeanList extends BaseInfo {

    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData implements Serializable {

        /**
         * Bean total for the event; an int that is 0 until set.
         */
        private int happybeans;
        private List<Item> list;

        public int getHappybeans() {
            return happybeans;
        }

        public void setHappybeans(int happybeans) {
            this.happybeans = happybeans;
        }

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }
    }

    /**
     * One reward row, holding hasreward as given and its time as a raw long.
     */
    public static class Item implements Serializable {

        private int hasreward;
        private long time;

        public int getHasreward() {
            return hasreward;
        }

        public void setHasreward(int hasreward) {
            this.hasreward = hasreward;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
