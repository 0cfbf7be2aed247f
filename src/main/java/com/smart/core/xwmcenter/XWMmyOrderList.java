/*
 * A BaseInfo response whose data field holds a list of XWMOrderDetail.OrderDetail rows, read and
 * replaced through its getter and setter.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMmyOrderList extends BaseInfo {

    private List<XWMOrderDetail.OrderDetail> data;

    public List<XWMOrderDetail.OrderDetail> getData() {
        return data;
    }

    public void setData(List<XWMOrderDetail.OrderDetail> data) {
        this.data = data;
    }
}
