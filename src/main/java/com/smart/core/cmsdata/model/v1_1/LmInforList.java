/*
 * Assembles a composite payload in which data holds an LmInfo with three lists: banner entries of
 * type BannerInfoList.BannerInfo, items of type NewsInfoList.NewsInfo, and lmlist entries of the
 * local LmData type. Because items reuses the NewsInfo class, any field added to or removed from
 * NewsInfo also changes what this payload carries. All classes are plain holders whose setters
 * keep the passed reference, so each list is shared with whoever set or read it.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LmInforList extends BaseInfo {

    private LmInfo data;

    public LmInfo getData() {
        return data;
    }

    public void setData(LmInfo data) {
        this.data = data;
    }

    public static class LmInfo implements Serializable {

        /**
         * The element type is declared in BannerInfoList. Java serialization of an LmInfo with a
         * non-empty banner list therefore also needs that element type to be serializable.
         */
        private List<BannerInfoList.BannerInfo> banner;
        private List<NewsInfoList.NewsInfo> items;
        private List<LmData> lmlist;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<LmData> lmlist) {
            this.lmlist = lmlist;
        }
    }

    /**
     * LmData repeats many field names found on NewsInfo (ctype, mtype, style, type, typeid,
     * targetid, modeltype, turnurl, value) but is a separate class. Values therefore do not carry
     * over between the two without copying each field by hand.
     */
    public static class LmData implements Serializable {

        private int id;
        private String name;
        private String title;
        /**
         * img and imgs coexist as one single string and one list. Each is set independently, and
         * neither is derived from the other.
         */
        private String img;
        private List<String> imgs;
        private int ctype;
        private int mtype;
        private int style;
        private int type;
        private int typeid;
        private int targetid;
        private int modeltype;
        private String turnurl;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getModeltype() {
            return modeltype;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
