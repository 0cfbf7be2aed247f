/*
 * Response model whose data carries three lists: banner and items as NewsInfo, and classs as
 * XWMLmData entries, each with an id, an lmid, a title and a type. Status and the other common
 * fields come from BaseInfo. Nothing here fills defaults, so data and each list may be null until
 * set. Both nested classes are Serializable, so instances can be put in an Intent or Bundle as
 * extras.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMNewsInforList extends BaseInfo {

    private XWMNewsInfo data;

    public XWMNewsInfo getData() {
        return data;
    }

    public void setData(XWMNewsInfo data) {
        this.data = data;
    }

    public static class XWMNewsInfo implements Serializable {

        private List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> banner;
        private List<XWMLmData> classs;
        private List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> items;

        public List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }

        public List<XWMLmData> getClasss() {
            return classs;
        }

        public void setClasss(List<XWMLmData> classs) {
            this.classs = classs;
        }

        public List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

    /**
     * A plain holder with no checks: title may be null and the int fields stay 0 until set, so
     * callers decide what 0 means.
     */
    public static class XWMLmData implements Serializable {

        private int id;
        private int lmid;
        private String title;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLmid() {
            return lmid;
        }

        public void setLmid(int lmid) {
            this.lmid = lmid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
