/*
 * Describes one subject together with its items. data holds a SubjectData, which pairs a Special
 * header (id, title, des, img, bgimgurl) with a list of NewsInfoList.NewsInfo entries. Reading the
 * header takes getData().getSpecial(), and either step yields null when that part was never set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class SubjectInfo extends BaseInfo {

    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public void setData(SubjectData data) {
        this.data = data;
    }

    public static class SubjectData implements Serializable {

        private Special special;
        /**
         * Reuses the news entry type from NewsInfoList. The list is stored as the caller passed
         * it, not copied.
         */
        private List<NewsInfoList.NewsInfo> items;

        public Special getSpecial() {
            return special;
        }

        public void setSpecial(Special special) {
            this.special = special;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

    /**
     * Declared directly in SubjectInfo rather than inside SubjectData, so code refers to it as
     * SubjectInfo.Special. It is serializable on its own.
     */
    public static class Special implements Serializable {

        private int id;
        private String title;
        private String des;
        private String img;
        private String bgimgurl;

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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBgimgurl() {
            return bgimgurl;
        }

        public void setBgimgurl(String bgimgurl) {
            this.bgimgurl = bgimgurl;
        }
    }
}
