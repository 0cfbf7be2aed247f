/*
 * Holds a list of Baoliao records, each of which may own a list of Attachlist entries that pair a
 * file path with a file type string. Unlike the other holders alongside it, the outer list sits in
 * a field named list, so its bean property is list rather than data.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class MyBaoliao extends BaseInfo {

    private List<Baoliao> list;

    public List<Baoliao> getList() {
        return list;
    }

    public void setList(List<Baoliao> list) {
        this.list = list;
    }

    public static class Baoliao implements Serializable {

        private int id;
        private String title;
        private String message;
        /**
         * time is a long, so values beyond the int range are kept without overflow.
         */
        private long time;
        private List<Attachlist> attachlist;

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<Attachlist> getAttachlist() {
            return attachlist;
        }

        public void setAttachlist(List<Attachlist> attachlist) {
            this.attachlist = attachlist;
        }
    }

    /**
     * Both fields are plain strings, and nothing checks that filetype matches the file at
     * filepath.
     */
    public static class Attachlist implements Serializable {

        private String filepath;
        private String filetype;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }
    }
}
