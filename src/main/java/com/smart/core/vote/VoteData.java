/*
 * Holds vote data as a tree of plain getter/setter objects: a top-level VoteData wraps one
 * Voteinfo, which pairs a single Detail describing the vote as a whole with a list of Items, one
 * per entry. Every member beyond what BaseInfo supplies is set and read only through these
 * accessors, with no validation, defaults beyond Java's own or derived values. The nested classes
 * are inner, not static, so each Voteinfo, Detail or Items instance belongs to an enclosing
 * VoteData instance and is created through one.
 */
package com.smart.core.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class VoteData extends BaseInfo{

    /**
     * The whole payload; it stays null until setData is called, so callers must check it before
     * reaching the detail or the items.
     */
    private VoteData.Voteinfo data;

    public VoteData.Voteinfo getData() {
        return data;
    }

    public void setData(VoteData.Voteinfo data) {
        this.data = data;
    }

    /**
     * Container joining the vote summary and its list of entries; neither field is filled in by
     * this class itself.
     */
    public class Voteinfo{

        private VoteData.Detail detail;
        /**
         * May be null or empty; the setter stores the caller's list reference as given, so later
         * changes made through that reference show up here too.
         */
        private List<VoteData.Items> items;

        public VoteData.Detail getDetail() {
            return detail;
        }

        public List<VoteData.Items> getItems() {
            return items;
        }

        public void setDetail(VoteData.Detail detail) {
            this.detail = detail;
        }

        public void setItems(List<VoteData.Items> items) {
            this.items = items;
        }
    }

    /**
     * Summary of one vote. Counters such as votecount, hits, shares, diggs and favs are kept as
     * strings here, unlike Items.votecount, which is an int, so any arithmetic on them needs
     * parsing first.
     */
    public class Detail{

        private String id;
        private String displayname;
        private String votecount;
        private String hits;
        /**
         * createtime, starttime and endtime are raw long values; no unit conversion or range check
         * happens in this class.
         */
        private long createtime;
        private String picurl;
        private String remark;
        private String status;
        private String description;

        private String shares;
        /**
         * limit_vote is an int while limit_vote_day is a String, so the two limits are read and
         * compared differently by callers.
         */
        private int limit_vote;
        private String diggs;
        private String favs;
        private String limit_vote_day;

        private long starttime;
        private long endtime;

        public long getCreatetime() {
            return createtime;
        }

        public String getDescription() {
            return description;
        }

        public String getDiggs() {
            return diggs;
        }

        public String getDisplayname() {
            return displayname;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getFavs() {
            return favs;
        }

        public String getHits() {
            return hits;
        }

        public String getId() {
            return id;
        }

        public int getLimit_vote() {
            return limit_vote;
        }

        public String getLimit_vote_day() {
            return limit_vote_day;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getRemark() {
            return remark;
        }

        public String getShares() {
            return shares;
        }

        public long getStarttime() {
            return starttime;
        }

        public String getStatus() {
            return status;
        }

        public String getVotecount() {
            return votecount;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiggs(String diggs) {
            this.diggs = diggs;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setFavs(String favs) {
            this.favs = favs;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLimit_vote(int limit_vote) {
            this.limit_vote = limit_vote;
        }

        public void setLimit_vote_day(String limit_vote_day) {
            this.limit_vote_day = limit_vote_day;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVotecount(String votecount) {
            this.votecount = votecount;
        }
    }

    /**
     * One vote entry. seq, id, votecount and ranking are ints that read as 0 when never set, while
     * title, thumbnail and ctype read as null.
     */
    public class Items{

        private int seq;
        private int id;
        private int votecount;
        private int ranking;
        private String title;
        private String thumbnail;
        /**
         * Kept as free text; nothing here restricts it to a fixed set of values.
         */
        private String ctype;

        public String getCtype() {
            return ctype;
        }

        public int getId() {
            return id;
        }

        public int getRanking() {
            return ranking;
        }

        public int getSeq() {
            return seq;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public int getVotecount() {
            return votecount;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVotecount(int votecount) {
            this.votecount = votecount;
        }
    }
}
