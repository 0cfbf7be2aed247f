/*
 * Carries a list of FansInfo entries in data, beside what BaseInfo provides. Each entry is an int
 * uid with username and userface strings, kept as set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class FansInfoList extends BaseInfo {

    /**
     * The setter stores the given list object itself, so an empty list stays empty and null stays
     * null.
     */
    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }

    public static class FansInfo implements Serializable {

        private int uid;
        private String username;
        private String userface;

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
    }
}
