/*
 * Response whose data is a bare list of AdminInfo.Supporters, returned by getadminshowinfomore and
 * searchsupporter.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class AdminSupporterData extends BaseInfo {

    private List<AdminInfo.Supporters> data;

    public List<AdminInfo.Supporters> getData() {
        return data;
    }

    public void setData(List<AdminInfo.Supporters> data) {
        this.data = data;
    }
}
