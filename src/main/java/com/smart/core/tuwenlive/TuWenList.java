/*
 * Holds one page of picture-and-text live entries from the live-list API, pairing the inherited
 * BaseInfo status and message with a list of TuWenData rows. TuWenListFragment casts each API
 * response to this type, treats a status of 1 as success, and copies the rows into the list that
 * TuWenListAdapter renders. Those rows then decide the cover image, title and status badge of each
 * row, and which screen a tap opens. TuWenData is a plain getter and setter holder with no logic
 * of its own.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 图文直播列表
 */

public class TuWenList  extends BaseInfo {

    /**
     * May be null. Both fragment loaders check for null before reading it, and a null list in a
     * load-more response ends paging.
     */
    private List<TuWenData> data;

    public List<TuWenData> getData() {
        return data;
    }

    public void setData(List<TuWenData> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing TuWenList. Code
     * elsewhere can only construct one through an existing TuWenList instance.
     */
    public class TuWenData {

        private String adduser;
        private String displayname;//直播名称
        private String remark;
        private String description;
        private double duration;
        private long starttime;
        private long endtime;
        private long createtime;
        /**
         * Read by the adapter's badge switch: 1, 2 and 100 each show their own badge image, and
         * any other value hides the badge.
         */
        private int status;
        private String liveurl;//链接
        private int hasrelative;
        private int diggs;
        /**
         * Passed to the detail screen under the "send_string" extra even though it is an int.
         */
        private int cancomment;
        /**
         * Only the exact string "landscape" picks BarrageLiveActivity. Any other value, including
         * null, opens the portrait variant.
         */
        private String showmode;
        private String recordfile;
        private int favs;
        private int isdiggs;
        private int shares;
        /**
         * If this is null or empty, the adapter clears any pending load and falls back to the
         * placeholder background.
         */
        private String picurl;//封面地址
        /**
         * The fragment opens a screen on tap only when this or hasimagetext equals 1. If both are
         * 1, hasimagetext wins and the picture-and-text detail screen opens.
         */
        private int hasvideo;
        private int hasimagetext;
        private int hits;
        /**
         * Also sent as the load-more request's "id" parameter, so it doubles as the paging cursor.
         */
        private int id;// 点进详情的参数
        private int hasdanmu;


        public String getAdduser() {
            return adduser;
        }

        public int getCancomment() {
            return cancomment;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getDescription() {
            return description;
        }

        public int getDiggs() {
            return diggs;
        }

        public String getDisplayname() {
            return displayname;
        }

        public double getDuration() {
            return duration;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getFavs() {
            return favs;
        }

        public int getHasdanmu() {
            return hasdanmu;
        }

        public int getHasimagetext() {
            return hasimagetext;
        }

        public int getHasrelative() {
            return hasrelative;
        }

        public int getHasvideo() {
            return hasvideo;
        }

        public int getHits() {
            return hits;
        }

        public int getId() {
            return id;
        }

        public int getIsdiggs() {
            return isdiggs;
        }

        public String getLiveurl() {
            return liveurl;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getRecordfile() {
            return recordfile;
        }

        public String getRemark() {
            return remark;
        }

        public int getShares() {
            return shares;
        }

        public String getShowmode() {
            return showmode;
        }

        public long getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public void setAdduser(String adduser) {
            this.adduser = adduser;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setFavs(int favs) {
            this.favs = favs;
        }

        public void setHasdanmu(int hasdanmu) {
            this.hasdanmu = hasdanmu;
        }

        public void setHasimagetext(int hasimagetext) {
            this.hasimagetext = hasimagetext;
        }

        public void setHasrelative(int hasrelative) {
            this.hasrelative = hasrelative;
        }

        public void setHasvideo(int hasvideo) {
            this.hasvideo = hasvideo;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsdiggs(int isdiggs) {
            this.isdiggs = isdiggs;
        }

        public void setLiveurl(String liveurl) {
            this.liveurl = liveurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setRecordfile(String recordfile) {
            this.recordfile = recordfile;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setShowmode(String showmode) {
            this.showmode = showmode;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
