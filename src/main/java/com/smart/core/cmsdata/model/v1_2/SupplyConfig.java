/*
 * Models a configuration response. SupplyConfig extends BaseInfo with one Config payload holding
 * two string lists, units and qualitys. Each list is stored and returned as the same list object.
 * Either list is null until set, and nothing here checks for duplicates or ordering.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class SupplyConfig extends BaseInfo {

    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    public static class Config implements Serializable {

        private List<String> units;
        private List<String> qualitys;

        public List<String> getUnits() {
            return units;
        }

        public void setUnits(List<String> units) {
            this.units = units;
        }

        public List<String> getQualitys() {
            return qualitys;
        }

        public void setQualitys(List<String> qualitys) {
            this.qualitys = qualitys;
        }
    }
}
