/*
 * Carries a list of CareClass entries, each an int id and a name string, in data beside what the
 * v1_1 BaseInfo provides.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class CareClasslist extends BaseInfo {

    /**
     * Kept as the caller's own list, not copied; null until set.
     */
    private List<CareClass> data;

    public List<CareClass> getData() {
        return data;
    }

    public void setData(List<CareClass> data) {
        this.data = data;
    }

    public static class CareClass implements Serializable {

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
