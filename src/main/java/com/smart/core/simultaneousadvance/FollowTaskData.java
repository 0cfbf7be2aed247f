/*
 * Response whose data is a list of AdminInfo.Tasks, returned by getsupporttask.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class FollowTaskData extends BaseInfo {

    private List<AdminInfo.Tasks> data;

    public List<AdminInfo.Tasks> getData() {
        return data;
    }

    public void setData(List<AdminInfo.Tasks> data) {
        this.data = data;
    }
}
