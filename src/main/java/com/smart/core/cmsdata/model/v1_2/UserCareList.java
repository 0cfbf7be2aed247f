/*
 * Models a response that lists users. UserCareList extends BaseInfo, and its data holds a list of
 * UserCareInfo. Each UserCareInfo carries an id and a uid, a username, a userface, a dynamic count
 * and three relation values. The accessors store and return values unchanged. Unset ints read 0,
 * unset strings read null and the unset boolean reads false.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class UserCareList extends BaseInfo {

    private List<UserCareInfo> data;

    public List<UserCareInfo> getData() {
        return data;
    }

    public void setData(List<UserCareInfo> data) {
        this.data = data;
    }

    public static class UserCareInfo implements Serializable {

        /**
         * id and uid are separate int fields with separate accessors, and they can hold different
         * values.
         */
        private int id;
        private int uid;
        private String username;
        private String userface;
        private int dynamic;
        private int isfans;
        private int isfollow;
        /**
         * This is the only boolean among the three relation values; isfans and isfollow are ints,
         * so each is tested differently. Its getter is named isIsguanzhu by the boolean "is"
         * prefix pattern.
         */
        private boolean isguanzhu;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public int getDynamic() {
            return dynamic;
        }

        public void setDynamic(int dynamic) {
            this.dynamic = dynamic;
        }

        public int getIsfans() {
            return isfans;
        }

        public void setIsfans(int isfans) {
            this.isfans = isfans;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public boolean isIsguanzhu() {
            return isguanzhu;
        }

        public void setIsguanzhu(boolean isguanzhu) {
            this.isguanzhu = isguanzhu;
        }
    }
}
