/*
 * Carries a list of Subject entries in data, beside what BaseInfo provides. Each Subject holds an
 * int id, title, des and img strings, and a long time, all kept as set with no checks.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class SubjectContent extends BaseInfo {

    /**
     * The same list object the caller passed in; null until setData runs.
     */
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public void setData(List<Subject> data) {
        this.data = data;
    }

    public static class Subject implements Serializable {

        private int id;
        private String title;
        private String des;
        private String img;
        /**
         * A raw long with no unit or conversion applied here; it reads 0 when unset.
         */
        private long time;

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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
