/*
 * The getgldetail response; its data wraps one event as a TuWenList.TuWenData under detail, the
 * same type that TuWenDesFragment.setMdata takes.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class TuWenDetail extends BaseInfo {

    private TuWenDetailData data;

    public TuWenDetailData getData() {
        return data;
    }

    public void setData(TuWenDetailData data) {
        this.data = data;
    }

    public static class TuWenDetailData implements Serializable {

        private TuWenList.TuWenData detail;

        public TuWenList.TuWenData getDetail() {
            return detail;
        }

        public void setDetail(TuWenList.TuWenData detail) {
            this.detail = detail;
        }
    }
}
