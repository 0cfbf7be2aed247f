/*
 * Response model for getadminshowinfo: the BaseInfo envelope plus a data object with a list of
 * supporters and a list of tasks. AdminSupporterData, FollowTaskData and GuiderUserInfo reuse
 * Supporters and Tasks as their list elements. AdminData, Supporters and Tasks are all
 * Serializable, so they can be put into a Bundle or Intent extra. The selected flags start false
 * and change only through their setters.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class AdminInfo extends BaseInfo {

    /**
     * Stays null until set, so callers reading data.getSupporters() must check it first.
     */
    private AdminData data;

    public AdminData getData() {
        return data;
    }

    public void setData(AdminData data) {
        this.data = data;
    }

    public static class AdminData implements Serializable {

        /**
         * Either list is null when never set; an empty list and a missing one are different cases
         * for callers.
         */
        private List<Supporters> supporters;
        private List<Tasks> tasks;

        public List<Supporters> getSupporters() {
            return supporters;
        }

        public void setSupporters(List<Supporters> supporters) {
            this.supporters = supporters;
        }

        public List<Tasks> getTasks() {
            return tasks;
        }

        public void setTasks(List<Tasks> tasks) {
            this.tasks = tasks;
        }
    }

    public static class Supporters implements Serializable {

        /**
         * Fields are plain holders with no checks; the ints default to 0, the strings to null.
         */
        private int id;
        private String name;
        private String sex;
        private String phone;
        private String photo;
        private String company;
        private String address;
        private String mingdan;
        /**
         * An int with no values defined in this class.
         */
        private int type;
        /**
         * Not validated or derived from the other fields; false unless setSelected(true) is
         * called.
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

        public String getMingdan() {
            return mingdan;
        }

        public void setMingdan(String mingdan) {
            this.mingdan = mingdan;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Task row: id, title and lastendtime, plus the same selected flag as Supporters.
     */
    public static class Tasks implements Serializable {

        private int id;
        private String title;
        /**
         * Kept as a long; no unit or conversion is applied in this class.
         */
        private long lastendtime;
        private boolean selected;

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

        public long getLastendtime() {
            return lastendtime;
        }

        public void setLastendtime(long lastendtime) {
            this.lastendtime = lastendtime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
