/*
 * Response model for QAService2.getcdmlist: BaseInfo plus a OneSubjectData payload that holds a
 * resultid and a list of OneSubjectInfo items. Each item carries its own text fields, a list of
 * option strings and its own result keys, and both nested classes implement Serializable.
 */
package com.smart.core.QAsystem2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class OneSubject2 extends BaseInfo {

    private OneSubjectData data;

    public OneSubjectData getData() {
        return data;
    }

    public void setData(OneSubjectData data) {
        this.data = data;
    }

    public static class OneSubjectData implements Serializable {

        /**
         * The payload's resultid sits beside each item's own resultid; nothing here ties the two
         * together or checks that they match.
         */
        private int resultid;
        /**
         * Null until set; an empty reply may leave it null rather than empty, so callers should
         * check both.
         */
        private List<OneSubjectInfo> item;

        public int getResultid() {
            return resultid;
        }

        public void setResultid(int resultid) {
            this.resultid = resultid;
        }

        public List<OneSubjectInfo> getItem() {
            return item;
        }

        public void setItem(List<OneSubjectInfo> item) {
            this.item = item;
        }
    }

    public static class OneSubjectInfo implements Serializable {

        private int id;
        private String title;
        /**
         * Kept as free text; no set of allowed values is enforced here.
         */
        private String type;
        /**
         * May be absent, in which case it stays null.
         */
        private String fileurl;
        /**
         * Null until set, and kept in whatever order it was filled; code that indexes it must
         * check its size first.
         */
        private List<String> options;
        private int resultid;
        /**
         * A String, while resultid is an int; both are stored exactly as given.
         */
        private String resultuuid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public int getResultid() {
            return resultid;
        }

        public void setResultid(int resultid) {
            this.resultid = resultid;
        }

        public String getResultuuid() {
            return resultuuid;
        }

        public void setResultuuid(String resultuuid) {
            this.resultuuid = resultuuid;
        }
    }
}
