package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * The newest version of the app that the server offers: its version code and name, what is new in
 * it and where to download it.
 */
public class AppVersion extends BaseInfo {

    private Version data;

    public Version getData() {
        return data;
    }

    public static class Version {

        private int versioncode;
        private String versionname;
        private String note;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getNote() {
            return note;
        }

        public String getUrl() {
            return url;
        }
    }
}
