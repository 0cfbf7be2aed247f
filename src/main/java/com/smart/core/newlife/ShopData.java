/*
 * Response body of getinfolistbycid: the BaseInfo envelope around a ShopInfo that holds a banner
 * list and a list of NewLifeData.NewLifeItem shops.
 */
package com.smart.core.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ShopData extends BaseInfo {

    private ShopInfo data;

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    public static class ShopInfo implements Serializable {

        /**
         * Either list stays null until set, so callers must check before iterating.
         */
        private List<com.smart.core.cmsdata.model.v1_1.LifeData.LifeBanner> banner;
        /**
         * The entries are the same NewLifeItem type that NewLifeData uses, so code written for one
         * list can read the other.
         */
        private List<NewLifeData.NewLifeItem> items;

        public List<com.smart.core.cmsdata.model.v1_1.LifeData.LifeBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<com.smart.core.cmsdata.model.v1_1.LifeData.LifeBanner> banner) {
            this.banner = banner;
        }

        public List<NewLifeData.NewLifeItem> getItems() {
            return items;
        }

        public void setItems(List<NewLifeData.NewLifeItem> items) {
            this.items = items;
        }
    }
}
