/*
 * Response model holding a list of Supporters records under data. The outer object extends
 * BaseInfo, and each nested record is a plain Serializable bean that is read and written field by
 * field through its getters and setters.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class AdminInfo extends BaseInfo {

    /**
     * Null until setData is called. setData keeps the given list itself, not a copy, so later
     * changes to that list show through getData.
     */
    private List<Supporters> data;

    public List<Supporters> getData() {
        return data;
    }

    public void setData(List<Supporters> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single record can go through Java serialization on its own, apart from
     * the outer object.
     */
    public static class Supporters implements Serializable {

        private int id;
        private String name;
        private String sex;
        private String phone;
        private String photo;
        private String company;
        private String address;
        private String desc;
        /**
         * Primitive coordinates that read 0.0 when unset, so an absent position and a position of
         * 0,0 look the same here.
         */
        private double latitude;
        private double longitude;
        /**
         * False until setSelected is called. Each record holds its own flag, and nothing here
         * limits selection to one record.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
