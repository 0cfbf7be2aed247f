/*
 * Adds a single string field, data, to BaseInfo; it is returned exactly as last set, or null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class UGCBaoliaoRequst extends BaseInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
