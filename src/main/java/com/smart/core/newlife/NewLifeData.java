/*
 * Response body for a list of shops: the BaseInfo envelope around a list of NewLifeItem entries.
 * Each item carries an id, title, cname, address and image addresses. NewLifeItem is also the item
 * type of ShopData.ShopInfo.items, and it is Serializable so it can be put in a Bundle or Intent.
 */
package com.smart.core.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class NewLifeData extends BaseInfo {

    /**
     * Null until set, so callers must check before iterating.
     */
    private List<NewLifeItem> data;

    public List<NewLifeItem> getData() {
        return data;
    }

    public void setData(List<NewLifeItem> data) {
        this.data = data;
    }

    public static class NewLifeItem implements Serializable {

        /**
         * Defaults to 0 until set.
         */
        private int id;
        private String title;
        private String cname;
        private String address;
        /**
         * Null until set, and it may also be empty, so callers must handle both.
         */
        private List<String> imgs;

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

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
