/*
 * Carries a list of NewLifeData.NewLifeItem entries alongside whatever fields BaseInfo supplies;
 * data stays null until setData is called.
 */
package com.smart.core.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ShopMoreData extends BaseInfo {

    private List<NewLifeData.NewLifeItem> data;

    public List<NewLifeData.NewLifeItem> getData() {
        return data;
    }

    public void setData(List<NewLifeData.NewLifeItem> data) {
        this.data = data;
    }
}
