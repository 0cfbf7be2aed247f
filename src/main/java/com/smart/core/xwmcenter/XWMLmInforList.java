/*
 * Response model whose data holds a banner list of NewsInfo and a cols list of LmData, the same
 * item types that XWMNewsBannerItemView and XWMGirdAdapter display. Status and the other common
 * fields come from BaseInfo. The getters return whatever was set, so data and either list may be
 * null and callers must check.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMLmInforList extends BaseInfo {

    private XWMLmInfo data;

    public XWMLmInfo getData() {
        return data;
    }

    public void setData(XWMLmInfo data) {
        this.data = data;
    }

    public static class XWMLmInfo implements Serializable {

        private List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> banner;
        private List<com.smart.core.cmsdata.model.v1_1.LmInforList.LmData> cols;

        public List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }

        public List<com.smart.core.cmsdata.model.v1_1.LmInforList.LmData> getCols() {
            return cols;
        }

        public void setCols(List<com.smart.core.cmsdata.model.v1_1.LmInforList.LmData> cols) {
            this.cols = cols;
        }
    }
}
