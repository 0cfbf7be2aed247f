/*
 * Holds the server's answer for one service request: BaseInfo's common fields plus a data object.
 * That object carries the requester's details, the place, the attached media, the volunteer who
 * took the request, the completion report and the rating. Every accessor only stores or returns
 * its field, with no checks or conversion. OrderDetail is Serializable, so a detail can be put
 * into an Intent extra or a Bundle.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMOrderDetail extends BaseInfo {

    /**
     * Stays null until setData runs, so callers check it before reading any detail.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    public static class OrderDetail implements Serializable {

        private int id;
        private String name;
        private String phone;
        /**
         * Latitude and longitude are kept as text, so a caller that needs numbers must parse them
         * and handle an empty or malformed value.
         */
        private String address;
        private String latitude;
        private String longitude;
        private String type;
        /**
         * Primitive, so a missing status reads as 0 and can't be told apart from a real status of
         * 0.
         */
        private int status;
        private String remark;
        /**
         * Times are plain longs. An absent time reads as 0.
         */
        private long addtime;
        /**
         * Each request attachment is a single string, whereas the completion files below come as a
         * list.
         */
        private String picfile;
        private String vodfile;
        private String voicefile;
        private String volunteer;
        private String linkphone;
        private String finishtxt;
        /**
         * May be null. getFinishfile returns this same list, so changes made through it change
         * this object.
         */
        private List<String> finishfile;
        private long finishtime;
        /**
         * Primitive like status, so an absent result reads as 0.
         */
        private int result;
        private String resultcontent;
        private long resulttime;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getPicfile() {
            return picfile;
        }

        public void setPicfile(String picfile) {
            this.picfile = picfile;
        }

        public String getVodfile() {
            return vodfile;
        }

        public void setVodfile(String vodfile) {
            this.vodfile = vodfile;
        }

        public String getVoicefile() {
            return voicefile;
        }

        public void setVoicefile(String voicefile) {
            this.voicefile = voicefile;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public void setVolunteer(String volunteer) {
            this.volunteer = volunteer;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getFinishtxt() {
            return finishtxt;
        }

        public void setFinishtxt(String finishtxt) {
            this.finishtxt = finishtxt;
        }

        public List<String> getFinishfile() {
            return finishfile;
        }

        public void setFinishfile(List<String> finishfile) {
            this.finishfile = finishfile;
        }

        public long getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(long finishtime) {
            this.finishtime = finishtime;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultcontent() {
            return resultcontent;
        }

        public void setResultcontent(String resultcontent) {
            this.resultcontent = resultcontent;
        }

        public long getResulttime() {
            return resulttime;
        }

        public void setResulttime(long resulttime) {
            this.resulttime = resulttime;
        }
    }
}
