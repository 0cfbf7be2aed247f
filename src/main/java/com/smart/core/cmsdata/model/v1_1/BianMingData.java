/*
 * Response of grouped modules. data is a list in which each entry pairs a Module (id and name)
 * with the columns listed under it, reusing ColInfoList.ColInfo, and carries a visiable flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class BianMingData extends BaseInfo {

    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    public static class BianMingInfo implements Serializable {

        private Module module;
        private List<ColInfoList.ColInfo> items;
        /**
         * visiable is false until setVisiable(true) is called or a value is filled in.
         */
        private boolean visiable;

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }

        public List<ColInfoList.ColInfo> getItems() {
            return items;
        }

        public void setItems(List<ColInfoList.ColInfo> items) {
            this.items = items;
        }

        public boolean isVisiable() {
            return visiable;
        }

        public void setVisiable(boolean visiable) {
            this.visiable = visiable;
        }
    }

    /**
     * Declared directly inside BianMingData rather than inside BianMingInfo, so it is named
     * BianMingData.Module.
     */
    public static class Module implements Serializable {

        private int id;
        private String name;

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
    }
}
