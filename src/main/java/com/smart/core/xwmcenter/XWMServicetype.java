/*
 * Holds the server's list of service kinds: BaseInfo's common fields plus entries that each carry
 * an id, a name and a description, with accessors that only store and return.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMServicetype extends BaseInfo {

    /**
     * Null until setData runs, so callers tell an absent list apart from an empty one.
     */
    private List<ServiceType> data;

    public List<ServiceType> getData() {
        return data;
    }

    public void setData(List<ServiceType> data) {
        this.data = data;
    }

    public static class ServiceType implements Serializable {

        private int id;
        private String name;
        private String description;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
