/*
 * Models a response that lists publishers. PublisherList extends BaseInfo, and its data holds a
 * list of PublisherData. Each PublisherData is an id, name, logo, description, fan count and
 * isFollow value, stored as given. PublisherData is also the element type of PublisherNewsList's
 * follows list, so its fields shape both responses.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class PublisherList extends BaseInfo {

    /**
     * Null until set, so callers must treat a null list and an empty list as separate cases.
     */
    private List<PublisherData> data;

    public List<PublisherData> getData() {
        return data;
    }

    public void setData(List<PublisherData> data) {
        this.data = data;
    }

    public static class PublisherData implements Serializable {

        private int id;
        private String name;
        private String logo;
        private String description;
        private int fans;
        /**
         * isFollow is an int, not a boolean, so callers compare its number. An unset value reads
         * 0.
         */
        private int isFollow;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
