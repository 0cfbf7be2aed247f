/*
 * Single-post response that reuses CircleItem.Circle as data, the same entry type the CircleItem
 * list holds.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class CircleDetail extends BaseInfo {

    private CircleItem.Circle data;

    public CircleItem.Circle getData() {
        return data;
    }

    public void setData(CircleItem.Circle data) {
        this.data = data;
    }
}
