/*
 * Reply shaped like the bean reply: data holds a happybeans total and a list of red envelopes.
 * Each envelope has an amount kept as a String and a take time kept as a long, and both nested
 * classes are Serializable.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class MyRedEnvelopeList extends BaseInfo {

    private RedEnvelopeData data;

    public RedEnvelopeData getData() {
        return data;
    }

    public void setData(RedEnvelopeData data) {
        this.data = data;
    }

    public static class RedEnvelopeData implements Serializable {

        /**
         * Int total that is 0 until set.
         */
        private int happybeans;
        private List<MyRedEnvelope> list;

        public int getHappybeans() {
            return happybeans;
        }

        public void setHappybeans(int happybeans) {
            this.happybeans = happybeans;
        }

        public List<MyRedEnvelope> getList() {
            return list;
        }

        public void setList(List<MyRedEnvelope> list) {
            this.list = list;
        }
    }

    public static class MyRedEnvelope implements Serializable {

        /**
         * The amount is a String, so any arithmetic needs parsing first; it is null until set.
         */
        private String monney;
        /**
         * Take time as a raw long; 0 until set.
         */
        private long taketime;

        public String getMonney() {
            return monney;
        }

        public void setMonney(String monney) {
            this.monney = monney;
        }

        public long getTaketime() {
            return taketime;
        }

        public void setTaketime(long taketime) {
            this.taketime = taketime;
        }
    }
}
