/*
 * Holds four strings, share, rmtlist, rmtupload and upload, in an Urls object under data, beside
 * what the v1_1 BaseInfo provides. The class only stores them and does not join, check or default
 * any of them, so an unset one reads null.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class AllUrl extends BaseInfo {

    private Urls data;

    public Urls getData() {
        return data;
    }

    public void setData(Urls data) {
        this.data = data;
    }

    /**
     * Serializable on its own, so it can be kept apart from the AllUrl that carried it.
     */
    public static class Urls implements Serializable {

        private String share;
        private String rmtlist;
        private String rmtupload;
        private String upload;

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getRmtlist() {
            return rmtlist;
        }

        public void setRmtlist(String rmtlist) {
            this.rmtlist = rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public void setRmtupload(String rmtupload) {
            this.rmtupload = rmtupload;
        }

        public String getUpload() {
            return upload;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }
    }
}
