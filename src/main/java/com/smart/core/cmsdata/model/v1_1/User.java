/*
 * Holds one user's account details in a UserInfo under data, beside what BaseInfo provides.
 * UserInfo is a flat set of fields: sid and text fields such as name, nick, mail and mobile, plus
 * the int ids uid, userid and groupid and an int ismobilerz. Nothing is derived or checked, so
 * each getter returns the last value set, or 0 or null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class User extends BaseInfo {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo implements Serializable {

        private String sid;
        /**
         * uid and userid are two distinct fields. Neither is copied into the other, so each must
         * be set on its own.
         */
        private int uid;
        private int userid;
        private int groupid;
        private String name;
        private String nick;
        /**
         * Held as a plain string like the other fields; the class applies no transformation to it.
         */
        private String pwd;
        /**
         * sex is a string, not an enum or an int, so any text is accepted.
         */
        private String sex;
        private String mail;
        private String mobile;
        private String userface;
        private String agent;
        /**
         * A plain int with no range check; it reads 0 when unset.
         */
        private int ismobilerz;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }

        public void setIsmobilerz(int ismobilerz) {
            this.ismobilerz = ismobilerz;
        }
    }
}
