/*
 * Models the response for a single user profile. PublishUser extends BaseInfo with one
 * PublishUserinfo payload in data. PublishUserinfo is a Serializable bean of an id, a name, a
 * userface and integer counters, each stored and returned as given. An unset data is null, so
 * callers check it first; unset counters read 0 and unset strings read null.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class PublishUser extends BaseInfo {

    private PublishUserinfo data;

    public PublishUserinfo getData() {
        return data;
    }

    public void setData(PublishUserinfo data) {
        this.data = data;
    }

    public static class PublishUserinfo implements Serializable {

        private int id;
        private String name;
        private String userface;
        private int fans;
        /**
         * follow and follows are two separate int fields with their own accessors. Setting one
         * leaves the other untouched, so code must pick the right one by name.
         */
        private int follow;
        private int follows;
        private int dynamic;
        private int integral;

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

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getDynamic() {
            return dynamic;
        }

        public void setDynamic(int dynamic) {
            this.dynamic = dynamic;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
