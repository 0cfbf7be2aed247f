package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * A page of micro-wishes (getwishlist): each entry is a wish as getwishdetail describes it (id,
 * name, phone, remark, status, isvid), without its record items.
 */
public class DesireList extends BaseInfo {

    private List<DesireDetail.DesireDetailData> data;

    public List<DesireDetail.DesireDetailData> getData() {
        return data;
    }

    public void setData(List<DesireDetail.DesireDetailData> data) {
        this.data = data;
    }
}
