/*
 * Response model for a single wish. It holds BaseInfo's fields plus one data object with the
 * wish's id, name, phone, remark text, status, isvid and a list of record items, each a message
 * with a time. DesireList reuses DesireDetailData as the element of a page. Both nested classes
 * are Serializable, so a wish can be put into an Intent or Bundle.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class DesireDetail extends BaseInfo {

    /**
     * Stays null until it is set, so readers must check it before reaching into the wish.
     */
    private DesireDetailData data;

    public DesireDetailData getData() {
        return data;
    }

    public void setData(DesireDetailData data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it serializes without any outer DesireDetail. Every field it
     * holds, including the Item elements, must stay Serializable for that to work.
     */
    public static class DesireDetailData implements Serializable {

        private int id;
        private String name;
        private String phone;
        private String remark;
        private int status;
        private int isvid;
        /**
         * May be null. Each element is one timestamped record of the wish.
         */
        private List<Item> item;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsvid() {
            return isvid;
        }

        public void setIsvid(int isvid) {
            this.isvid = isvid;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }
    }

    /**
     * Static, so an Item can be built and serialized on its own.
     */
    public static class Item implements Serializable {

        private String msg;
        private long time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
