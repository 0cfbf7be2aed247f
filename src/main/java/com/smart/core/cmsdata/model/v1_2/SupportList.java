/*
 * Wraps a list of Mysupportinfo.Support entries in a BaseInfo response and defines no element type
 * of its own. data is null until set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class SupportList extends BaseInfo {

    private List<Mysupportinfo.Support> data;

    public List<Mysupportinfo.Support> getData() {
        return data;
    }

    public void setData(List<Mysupportinfo.Support> data) {
        this.data = data;
    }
}
