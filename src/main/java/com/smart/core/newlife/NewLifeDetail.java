/*
 * Response body for one shop's detail page, returned by NewLifeService.getdetail: the BaseInfo
 * envelope around a single NewLifeinfo. The inner class holds text fields, coordinate strings,
 * lists of images, phones and propaganda, the weixin fields and three counters. Each has a plain
 * getter and setter with no checks, so every value arrives exactly as set.
 */
package com.smart.core.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class NewLifeDetail extends BaseInfo {

    /**
     * Null until set, so callers must check it before reading any detail.
     */
    private NewLifeinfo data;

    public NewLifeinfo getData() {
        return data;
    }

    public void setData(NewLifeinfo data) {
        this.data = data;
    }

    /**
     * Serializable so the whole detail can be passed in a Bundle or Intent. Every field it holds
     * is a String, a List<String> or an int.
     */
    public static class NewLifeinfo implements Serializable {

        private int id;
        private String title;
        private String address;
        private String description;
        /**
         * Null until set, and it may be empty.
         */
        private List<String> imgs;
        /**
         * Latitude and longitude are stored as strings, so a caller that needs numbers must parse
         * them and handle empty or malformed text.
         */
        private String latitude;
        private String longitude;
        private String linkurl;
        /**
         * A null list gives LifeNumberListAdapter zero rows, and a null entry there shows as empty
         * text.
         */
        private List<String> phones;
        /**
         * A null list gives LifeImgAdapter no items, and a null or empty address there loads the
         * placeholder image.
         */
        private List<String> propaganda;
        private String weixinID;
        private String weixinname;
        private String wexinqrcode;
        /**
         * replys, digg and fav are ints, so they read 0 until set and can never be null.
         */
        private int replys;
        private int digg;
        private int fav;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }

        public List<String> getPropaganda() {
            return propaganda;
        }

        public void setPropaganda(List<String> propaganda) {
            this.propaganda = propaganda;
        }

        public String getWeixinID() {
            return weixinID;
        }

        public void setWeixinID(String weixinID) {
            this.weixinID = weixinID;
        }

        public String getWeixinname() {
            return weixinname;
        }

        public void setWeixinname(String weixinname) {
            this.weixinname = weixinname;
        }

        public String getWexinqrcode() {
            return wexinqrcode;
        }

        public void setWexinqrcode(String wexinqrcode) {
            this.wexinqrcode = wexinqrcode;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
