/*
 * Holds one MyFabuData record under data: an int id; name, logo, mobile and subject strings; the
 * int fields fans and publishs; and a publishlist of NewsInfoList.NewsInfo entries. publishs and
 * publishlist are separate fields, so publishs is never computed from the list's size and the two
 * can differ.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.io.Serializable;
import java.util.List;

public class MyFabuList extends BaseInfo {

    private MyFabuData data;

    public MyFabuData getData() {
        return data;
    }

    public void setData(MyFabuData data) {
        this.data = data;
    }

    public static class MyFabuData implements Serializable {

        private int id;
        private String name;
        private String logo;
        private String mobile;
        private String subject;
        private int fans;
        /**
         * Set independently of publishlist; a caller wanting the number of listed entries must
         * read publishlist.size() itself.
         */
        private int publishs;
        /**
         * Reuses the news entry type from the v1_1 NewsInfoList. The setter keeps the given list
         * rather than a copy, and the field is null until set.
         */
        private List<NewsInfoList.NewsInfo> publishlist;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getPublishs() {
            return publishs;
        }

        public void setPublishs(int publishs) {
            this.publishs = publishs;
        }

        public List<NewsInfoList.NewsInfo> getPublishlist() {
            return publishlist;
        }

        public void setPublishlist(List<NewsInfoList.NewsInfo> publishlist) {
            this.publishlist = publishlist;
        }
    }
}
