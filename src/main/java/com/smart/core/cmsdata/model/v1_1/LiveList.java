/*
 * Holds a list of Liveinfor records directly in data, with no intermediate wrapper object. Each
 * record mixes text fields with int fields, including a live string kept next to img. The
 * accessors only store and return values.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo {

    /**
     * Null until setData is called. An empty list and a null list are distinct states that callers
     * must handle separately.
     */
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public void setData(List<Liveinfor> data) {
        this.data = data;
    }

    public static class Liveinfor implements Serializable {

        private int id;
        private String title;
        private String des;
        private String img;
        private String live;
        private int ctype;
        /**
         * cancomment and comment are distinct int fields with no link enforced between them, so
         * setting one never changes the other.
         */
        private int cancomment;
        private int comment;
        private int diggs;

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

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }
    }
}
