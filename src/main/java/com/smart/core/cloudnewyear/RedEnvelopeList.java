/*
 * Response model holding BaseInfo's status fields plus a list of RedEnvelopeData entries under
 * data. Each entry carries three int fields, and the nested class is Serializable so its entries
 * can be stored or passed as whole objects.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeList extends BaseInfo {

    private List<RedEnvelopeData> data;

    public List<RedEnvelopeData> getData() {
        return data;
    }

    public void setData(List<RedEnvelopeData> data) {
        this.data = data;
    }

    /**
     * Its primitive int fields read 0 until they are set.
     */
    public static class RedEnvelopeData implements Serializable {

        private int id;
        private int hasget;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHasget() {
            return hasget;
        }

        public void setHasget(int hasget) {
            this.hasget = hasget;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
