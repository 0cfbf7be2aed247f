/*
 * Reply model of the vote post, made of BaseInfo's common fields plus a data object carrying an
 * int votecount.
 */
package com.smart.core.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class VoteBak extends BaseInfo {

    private VoteBakData data;

    public VoteBakData getData() {
        return data;
    }

    public void setData(VoteBakData data) {
        this.data = data;
    }

    /**
     * votecount stays 0 until it is set.
     */
    public static class VoteBakData implements Serializable {

        private int votecount;

        public int getVotecount() {
            return votecount;
        }

        public void setVotecount(int votecount) {
            this.votecount = votecount;
        }
    }
}
