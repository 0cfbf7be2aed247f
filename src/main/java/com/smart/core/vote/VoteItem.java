/*
 * Holds the response for a single vote entry: the BaseInfo envelope plus one VoteDetail with id,
 * thumbnail, vote count, content, sequence number, content type and title. The vote count and
 * sequence number are kept as strings, so callers that show them join them into text rather than
 * doing arithmetic on them.
 */
package com.smart.core.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class VoteItem extends BaseInfo {

    private VoteDetail data;

    public VoteDetail getData() {
        return this.data;
    }

    public void setData(VoteDetail data) {
        this.data = data;
    }

    /**
     * Non-static inner class: a VoteDetail can only be created through an enclosing VoteItem
     * instance.
     */
    public class VoteDetail {

        private int id;
        private String thumbnail;
        /**
         * A String rather than a number, so an empty or non-numeric count is passed through as is.
         */
        private String votecount;
        private String content;
        private String seq;
        private String ctype;
        private String title;

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumbnail() {
            return this.thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getVotecount() {
            return this.votecount;
        }

        public void setVotecount(String votecount) {
            this.votecount = votecount;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSeq() {
            return this.seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getCtype() {
            return this.ctype;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
