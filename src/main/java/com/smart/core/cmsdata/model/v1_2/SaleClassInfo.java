/*
 * Models a response that lists sale classes. SaleClassInfo extends BaseInfo, and its data holds a
 * list of SaleClass entries. Each entry is just an int id and a String name, stored and returned
 * unchanged. data is null until set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class SaleClassInfo extends BaseInfo {

    private List<SaleClass> data;

    public List<SaleClass> getData() {
        return data;
    }

    public void setData(List<SaleClass> data) {
        this.data = data;
    }

    public static class SaleClass implements Serializable {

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
