/*
 * Defines a user-detail response, which reuses the shared BaseInfo fields and nests one payload
 * object holding string fields and one int field. A caller fills or reads the payload through
 * getData and setData, and each payload field has a plain getter and setter. Nothing here checks
 * or converts values, so any format rules (timestamps, codes, status strings) belong to whoever
 * produces or reads them.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

/**
 * The outer object adds only the payload reference to what BaseInfo carries, so status-style
 * fields and the user fields live on two levels.
 */
public class VuserDetali extends BaseInfo {



    /**
     * Stays null until setData is called, so readers must null-check before reaching into the
     * payload.
     */
    private VuserDetaliData data;

    public VuserDetaliData getData() {
        return data;
    }

    public void setData(VuserDetaliData data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so creating one with new outside this class needs an
     * enclosing VuserDetali instance, as in outer.new VuserDetaliData().
     */
    public class VuserDetaliData implements Serializable {
      private String address;
      private String addtime;
      private String certcode;
      private String cyzk;
      private String mobile;
      private String name;
      private String orgid;
      private String orgname;
      private String sex;
      private String status;
      /**
       * The only primitive field: it reads as 0 when never set, while every String field reads as
       * null.
       */
      private int type;
      private String verifytime;
      private String xl;
      private String zzmm;

        public String getAddress() {
            return address;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCertcode() {
            return certcode;
        }

        public String getCyzk() {
            return cyzk;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getVerifytime() {
            return verifytime;
        }

        public String getXl() {
            return xl;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }

        public void setCyzk(String cyzk) {
            this.cyzk = cyzk;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVerifytime(String verifytime) {
            this.verifytime = verifytime;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

    }

}
