/*
 * Server response holding a list of banners. Status and message come from BaseInfo, and data is a
 * list of BannerInfo entries, each with an id, a title, an image list, two int type codes and a
 * turnurl.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class BannerInfoList extends BaseInfo {

    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    /**
     * Static, nested and separately Serializable, since BaseInfo's Serializable does not reach
     * nested classes; without it, serializing a filled list would throw NotSerializableException.
     * IndexInfo reuses this class for its banner list.
     */
    public static class BannerInfo implements Serializable {

        private int id;
        private String title;
        private List<String> imgs;
        private int mtype;
        private int ctype;
        private String turnurl;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
