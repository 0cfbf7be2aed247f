/*
 * Holds a single int payload in data, which reads 0 until setData is called.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Indexcolnum extends BaseInfo {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
