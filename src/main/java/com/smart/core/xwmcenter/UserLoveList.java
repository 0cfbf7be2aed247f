/*
 * Response model of the volunteer ranking: BaseInfo's fields plus a list of UserLoveData. Each
 * entry has an id, vid, a display name, a face URL and number, which LoveListAdapter divides by
 * 3600 to show whole hours. Entries are Serializable.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class UserLoveList extends BaseInfo {

    /**
     * Kept in the order received; nothing in this class sorts it.
     */
    private List<UserLoveData> data;

    public List<UserLoveData> getData() {
        return data;
    }

    public void setData(List<UserLoveData> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so an entry can be stored or passed on its own.
     */
    public static class UserLoveData implements Serializable {

        private int id;
        private String vid;
        private String vusername;
        private String vuserface;
        /**
         * An int of seconds, so the largest value it can hold is 2147483647 / 3600, or about
         * 596523 hours.
         */
        private int number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVusername() {
            return vusername;
        }

        public void setVusername(String vusername) {
            this.vusername = vusername;
        }

        public String getVuserface() {
            return vuserface;
        }

        public void setVuserface(String vuserface) {
            this.vuserface = vuserface;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
