/*
 * Response model for a page of short videos: BaseInfo's status fields plus the ShortVideo entries
 * under data. The data list may be null when the server sends none. ShortVideo is Serializable so
 * a list of them can travel in an Intent extra.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ShortVideoinfolist extends BaseInfo {

    private List<ShortVideo> data;

    public List<ShortVideo> getData() {
        return data;
    }

    public void setData(List<ShortVideo> data) {
        this.data = data;
    }

    public static class ShortVideo implements Serializable {

        private int id;
        private String title;
        private String mediaurl;
        /**
         * Like count, shown as text by both video adapters.
         */
        private int diggs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }
    }
}
