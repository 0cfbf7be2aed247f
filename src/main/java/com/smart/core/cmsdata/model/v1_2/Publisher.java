/*
 * Models the response for one publisher's page. Publisher extends BaseInfo with a PublisherInfo
 * payload, which holds the publisher's id, name, logo, integer counters and an lmlist of Lmlist
 * entries. Each Lmlist entry is an id, a name and a selected flag. All accessors store and return
 * values as given. An unset data or lmlist is null rather than empty, so callers check both before
 * iterating.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Publisher extends BaseInfo {

    private PublisherInfo data;

    public PublisherInfo getData() {
        return data;
    }

    public void setData(PublisherInfo data) {
        this.data = data;
    }

    public static class PublisherInfo implements Serializable {

        private int id;
        private String name;
        private String logo;
        private int fans;
        private int follow;
        private int diggs;
        private int publishs;
        /**
         * getLmlist returns the stored list itself, so adding or removing entries through it
         * changes this PublisherInfo. Serializing it also needs the concrete list class to be
         * Serializable.
         */
        private List<Lmlist> lmlist;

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

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getPublishs() {
            return publishs;
        }

        public void setPublishs(int publishs) {
            this.publishs = publishs;
        }

        public List<Lmlist> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<Lmlist> lmlist) {
            this.lmlist = lmlist;
        }
    }

    /**
     * Declared beside PublisherInfo rather than inside it, so it is referenced as
     * Publisher.Lmlist.
     */
    public static class Lmlist implements Serializable {

        private int id;
        private String name;
        /**
         * Starts false. setSelected changes the entry in place, so every holder of the same Lmlist
         * object sees the new value.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
