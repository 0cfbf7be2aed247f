/*
 * Response model whose data is a single int, which reads zero until set, beside BaseInfo's fields.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class VideoDigg extends BaseInfo {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
