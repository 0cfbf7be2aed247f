/*
 * Wraps a list of VoteData.Items in the BaseInfo envelope; VoteRankFragment reads it for both the
 * first page and the later pages.
 */
package com.smart.core.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class VoteMoreData extends BaseInfo{

    private List<VoteData.Items> data;

    public List<VoteData.Items> getData() {
        return this.data;
    }

    public void setData(List<VoteData.Items> data) {
        this.data = data;
    }
}
