/*
 * Wraps a single sid string in a RegistInfo held by data. getData().getSid() throws
 * NullPointerException if data was never set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Register extends BaseInfo {

    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public void setData(RegistInfo data) {
        this.data = data;
    }

    public static class RegistInfo implements Serializable {

        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
