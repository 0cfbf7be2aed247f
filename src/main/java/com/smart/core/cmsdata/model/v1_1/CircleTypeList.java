/*
 * Response listing circle types. data holds CircleType entries with an id, a name, a ctype code, a
 * description, an image and a cancomment flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleTypeList extends BaseInfo {

    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public void setData(List<CircleType> data) {
        this.data = data;
    }

    /**
     * Serializable on its own, since nesting inside a Serializable class does not make a class
     * serializable.
     */
    public static class CircleType implements Serializable {

        private int id;
        private String name;
        private int ctype;
        private String des;
        private String img;
        /**
         * An int flag rather than a boolean, so it stays 0 when the field is absent, and any
         * non-zero value is kept as it is.
         */
        private int cancomment;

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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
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

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
