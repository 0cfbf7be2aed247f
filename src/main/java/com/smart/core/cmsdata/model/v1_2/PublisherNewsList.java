/*
 * Models a response that pairs followed publishers with news items. PublisherNewsData holds
 * follows, a list of PublisherList.PublisherData, and items, a list of NewsInfoList.NewsInfo, so
 * it defines no element types of its own. Each list is null until set, independently of the other.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.io.Serializable;
import java.util.List;

public class PublisherNewsList extends BaseInfo {

    private PublisherNewsData data;

    public PublisherNewsData getData() {
        return data;
    }

    public void setData(PublisherNewsData data) {
        this.data = data;
    }

    public static class PublisherNewsData implements Serializable {

        private List<PublisherList.PublisherData> follows;
        private List<NewsInfoList.NewsInfo> items;

        public List<PublisherList.PublisherData> getFollows() {
            return follows;
        }

        public void setFollows(List<PublisherList.PublisherData> follows) {
            this.follows = follows;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }
}
