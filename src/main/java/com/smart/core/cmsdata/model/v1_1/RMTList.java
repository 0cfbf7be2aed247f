/*
 * Carries a list of RMTdata entries in data, beside what BaseInfo provides. Each entry pairs an
 * int id with name, logo and backpic strings, all stored exactly as set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class RMTList extends BaseInfo {

    /**
     * The setter keeps the given list itself, not a copy. The field is null until set, and an
     * empty list is kept as empty.
     */
    private List<RMTdata> data;

    public List<RMTdata> getData() {
        return data;
    }

    public void setData(List<RMTdata> data) {
        this.data = data;
    }

    public static class RMTdata implements Serializable {

        private int id;
        private String name;
        private String logo;
        private String backpic;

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

        public String getBackpic() {
            return backpic;
        }

        public void setBackpic(String backpic) {
            this.backpic = backpic;
        }
    }
}
