/*
 * Groups two lists into one payload: data holds a LifeInfo, which holds a list of LifeBanner
 * entries and a list of LifeSidelist entries. All types here are plain mutable holders. Setters
 * store the given reference and getters hand back that same list, so a caller that edits a
 * returned list edits this object's state. Unset lists stay null rather than empty, so readers
 * must check before iterating.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LifeData extends BaseInfo {

    private LifeInfo data;

    public LifeInfo getData() {
        return data;
    }

    public void setData(LifeInfo data) {
        this.data = data;
    }

    /**
     * The two lists are independent, so either may be null while the other is set.
     */
    public static class LifeInfo implements Serializable {

        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<LifeBanner> banner) {
            this.banner = banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }

        public void setSidelist(List<LifeSidelist> sidelist) {
            this.sidelist = sidelist;
        }
    }

    /**
     * Each banner entry carries several image strings in imgs, whereas LifeSidelist carries a
     * single img string.
     */
    public static class LifeBanner implements Serializable {

        private int id;
        private String title;
        private List<String> imgs;
        private int mtype;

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
    }

    /**
     * cancomment is stored as an int, not a boolean, so any integer value passes through
     * unchanged. It defaults to 0.
     */
    public static class LifeSidelist implements Serializable {

        private int id;
        private String name;
        private String img;
        private int cancomment;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
