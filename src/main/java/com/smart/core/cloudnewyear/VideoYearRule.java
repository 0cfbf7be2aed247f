/*
 * Response model for a contest's upload rule: BaseInfo's fields plus a VideoYearRuleInfo under
 * data. VideoYearActivity keeps the rule only when status is 1 and data is set.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class VideoYearRule extends BaseInfo {

    private VideoYearRuleInfo data;

    public VideoYearRuleInfo getData() {
        return data;
    }

    public void setData(VideoYearRuleInfo data) {
        this.data = data;
    }

    /**
     * Serializable so VideoYearActivity can pass it to the upload screen as an Intent extra; its
     * int fields read 0 until set.
     */
    public static class VideoYearRuleInfo implements Serializable {

        private int iszip;
        private int maxduration;
        private int minduration;

        public int getIszip() {
            return iszip;
        }

        public void setIszip(int iszip) {
            this.iszip = iszip;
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
