/*
 * Response of the department list request: whatever BaseInfo carries, plus the departments, each
 * with a numeric id and a name.
 */
package com.smart.core.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Deptlist extends BaseInfo {

    private List<Dept> data;

    public List<Dept> getData() {
        return data;
    }

    public void setData(List<Dept> data) {
        this.data = data;
    }

    /**
     * Serializable, so one department can be put into an Intent extra or a Bundle as it is.
     */
    public static class Dept implements Serializable {

        private int id;
        private String deptname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }
    }
}
