/*
 * Response model that adds a UserBindData payload to BaseInfo; QAService2's binduser and
 * userhasbind calls both return it.
 */
package com.smart.core.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class UserBindInfo extends BaseInfo {

    private UserBindData data;

    public UserBindData getData() {
        return data;
    }

    public void setData(UserBindData data) {
        this.data = data;
    }

    public static class UserBindData implements Serializable {

        /**
         * Both ints default to 0 when the reply never sets them, so 0 is the value for an absent
         * field too.
         */
        private int hasbind;
        private int userinfoid;

        public int getHasbind() {
            return hasbind;
        }

        public void setHasbind(int hasbind) {
            this.hasbind = hasbind;
        }

        public int getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(int userinfoid) {
            this.userinfoid = userinfoid;
        }
    }
}
