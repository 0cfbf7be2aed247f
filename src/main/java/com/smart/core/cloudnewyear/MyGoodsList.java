package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * Reply of the "my prizes" request: the prizes the user won in one event, each shaped like the
 * prize of a grab (GoodsInfo.GoodsInfoData).
 */
public class MyGoodsList extends BaseInfo {

    private List<GoodsInfo.GoodsInfoData> data;

    public List<GoodsInfo.GoodsInfoData> getData() {
        return data;
    }

    public void setData(List<GoodsInfo.GoodsInfoData> data) {
        this.data = data;
    }
}
