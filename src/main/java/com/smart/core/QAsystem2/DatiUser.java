/*
 * Response model whose data field holds one user's department name, name and phone, on top of the
 * shared BaseInfo fields.
 */
package com.smart.core.QAsystem2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class DatiUser extends BaseInfo {
    private DatiUserinfo data;

    public DatiUserinfo getData() {
        return data;
    }

    public void setData(DatiUserinfo data) {
        this.data = data;
    }
    /**
     * A non-static inner class, so each DatiUserinfo instance belongs to an enclosing DatiUser
     * instance.
     */
    public class DatiUserinfo {

        private String deptname;
        private String name;
        private String phone;

        public String getDeptname() {
            return deptname;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
