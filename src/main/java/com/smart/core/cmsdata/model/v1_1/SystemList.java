/*
 * Carries a list of SystemData entries in the data field, beside what BaseInfo provides. Each
 * entry is an int id with name, logo and url strings, and every value is kept exactly as set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class SystemList extends BaseInfo {

    /**
     * The setter stores the list it is given, so edits the caller makes afterwards are visible
     * here; null until set.
     */
    private List<SystemData> data;

    public List<SystemData> getData() {
        return data;
    }

    public void setData(List<SystemData> data) {
        this.data = data;
    }

    public static class SystemData implements Serializable {

        private int id;
        private String name;
        private String logo;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
