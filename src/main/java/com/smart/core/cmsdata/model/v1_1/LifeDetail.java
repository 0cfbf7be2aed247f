/*
 * Carries one detail record: data holds a single LifeDetailData rather than a list, so an absent
 * record shows up as data being null. The record combines text fields, a list of image strings and
 * three int counters. All of these are set and read through plain accessors with no validation or
 * copying.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LifeDetail extends BaseInfo {

    private LifeDetailData data;

    public LifeDetailData getData() {
        return data;
    }

    public void setData(LifeDetailData data) {
        this.data = data;
    }

    /**
     * Every field starts at 0 or null. Setters copy nothing, so imgs shares the list the caller
     * passed in.
     */
    public static class LifeDetailData implements Serializable {

        private int id;
        private String title;
        private String description;
        private String content;
        private List<String> imgs;
        /**
         * replys, digg and fav are plain int counters. Nothing here bounds them, and each reads 0
         * until set.
         */
        private int replys;
        private int digg;
        private int fav;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
