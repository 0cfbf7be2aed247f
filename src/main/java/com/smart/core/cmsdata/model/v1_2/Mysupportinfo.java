/*
 * Models a record with one Support entry and a list of Targets entries, both held in a Supportinfo
 * under data, beside what BaseInfo provides. Support holds an int id and text fields such as name,
 * sex, phone, photo, company, address, job, zzmm and certcode. Each Targets holds a targetid, a
 * status, and name, phone and photo strings. The two types share field names but are separate
 * classes, so no value passes from one to the other, and every field is returned exactly as last
 * set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Mysupportinfo extends BaseInfo {

    private Supportinfo data;

    public Supportinfo getData() {
        return data;
    }

    public void setData(Supportinfo data) {
        this.data = data;
    }

    public static class Supportinfo implements Serializable {

        /**
         * Null until set; reading any Support field needs a null check on both data and support
         * first.
         */
        private Support support;
        /**
         * Stored as the caller's list. An empty list means no Targets entries, while null means
         * the field was never set or was set to null.
         */
        private List<Targets> targets;

        public Support getSupport() {
            return support;
        }

        public void setSupport(Support support) {
            this.support = support;
        }

        public List<Targets> getTargets() {
            return targets;
        }

        public void setTargets(List<Targets> targets) {
            this.targets = targets;
        }
    }

    /**
     * A static nested class, usable without a Mysupportinfo instance; all its fields are strings
     * except id.
     */
    public static class Support implements Serializable {

        private int id;
        private String name;
        private String sex;
        private String phone;
        private String photo;
        private String company;
        private String address;
        private String job;
        /**
         * zzmm and certcode are kept as plain strings with no format check.
         */
        private String zzmm;
        private String certcode;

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

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getCertcode() {
            return certcode;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }
    }

    public static class Targets implements Serializable {

        private int targetid;
        /**
         * A plain int with no range check; it reads 0 when unset, so it cannot be told apart from
         * a sent 0.
         */
        private int status;
        private String name;
        private String phone;
        private String photo;

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
