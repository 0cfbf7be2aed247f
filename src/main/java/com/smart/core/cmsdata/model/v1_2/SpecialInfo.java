/*
 * Models the response for a special topic page. SpecialInfo extends BaseInfo with one SpecialData
 * payload. That payload holds the Special itself (id, title, des, img) and a ctypelist of
 * Ctypelist entries. Each Ctypelist wraps one Ctype, a typeid and typename pair, together with an
 * is_select flag. The accessors only store and return values and fill no defaults, so callers must
 * check data, special, ctypelist and ctype for null.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class SpecialInfo extends BaseInfo {

    private SpecialData data;

    public SpecialData getData() {
        return data;
    }

    public void setData(SpecialData data) {
        this.data = data;
    }

    public static class SpecialData implements Serializable {

        private Special special;
        private List<Ctypelist> ctypelist;

        public Special getSpecial() {
            return special;
        }

        public void setSpecial(Special special) {
            this.special = special;
        }

        public List<Ctypelist> getCtypelist() {
            return ctypelist;
        }

        public void setCtypelist(List<Ctypelist> ctypelist) {
            this.ctypelist = ctypelist;
        }
    }

    public static class Special implements Serializable {

        private int id;
        private String title;
        private String des;
        private String img;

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
    }

    /**
     * Keeps the selection flag beside its Ctype rather than inside it, so the same Ctype object
     * can appear in several entries with different is_select values.
     */
    public static class Ctypelist implements Serializable {

        private Ctype ctype;
        private boolean is_select;

        public Ctype getCtype() {
            return ctype;
        }

        public void setCtype(Ctype ctype) {
            this.ctype = ctype;
        }

        /**
         * The getter name follows the boolean pattern of "is" plus the field name, which gives
         * isIs_select.
         */
        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

    public static class Ctype implements Serializable {

        /**
         * typeid is a String, unlike the int id fields elsewhere in this file, so comparisons must
         * use equals rather than ==.
         */
        private String typeid;
        private String typename;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
