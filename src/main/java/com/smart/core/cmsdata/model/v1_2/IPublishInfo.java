/*
 * Holds an IPublishData under data with an int id, an int valid and a list of Publisher.Lmlist
 * entries, beside what BaseInfo provides.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class IPublishInfo extends BaseInfo {

    private IPublishData data;

    public IPublishData getData() {
        return data;
    }

    public void setData(IPublishData data) {
        this.data = data;
    }

    public static class IPublishData implements Serializable {

        private int id;
        private int valid;
        /**
         * Reuses the Lmlist type nested in Publisher, so any change to that type changes this
         * model too. The list is stored as given, not copied.
         */
        private List<Publisher.Lmlist> lmlist;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public List<Publisher.Lmlist> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<Publisher.Lmlist> lmlist) {
            this.lmlist = lmlist;
        }
    }
}
