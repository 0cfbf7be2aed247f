/*
 * Models an upload result in which each uploaded part sits in a fixed named slot rather than in a
 * list. UploadData offers ten such slots, onefile through onefile9, each holding a OneFile with
 * its url, furl and type. OneFile's toString yields url, so the files can be turned into text
 * directly.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * Answer of an upload: one entry per uploaded part, named like the part (onefile, onefile1, ...).
 * url is the path the upload server keeps, furl the full URL of the file, type its kind.
 */
public class UploadImgs extends BaseInfo {

    /**
     * Null until set; callers must check it before reading any slot.
     */
    private UploadData data;

    public UploadData getData() {
        return data;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

    public static class UploadData implements Serializable {

        /**
         * The slots are independent fields with no count or list view, so a caller wanting all
         * files must read the ten getters in turn and skip nulls. For example, with three parts
         * only onefile, onefile1 and onefile2 are filled, and onefile3 to onefile9 stay null.
         */
        private OneFile onefile;
        private OneFile onefile1;
        private OneFile onefile2;
        private OneFile onefile3;
        private OneFile onefile4;
        private OneFile onefile5;
        private OneFile onefile6;
        private OneFile onefile7;
        private OneFile onefile8;
        /**
         * There is no eleventh slot, so at most ten files fit in one UploadData.
         */
        private OneFile onefile9;

        public OneFile getOnefile() {
            return onefile;
        }

        public void setOnefile(OneFile onefile) {
            this.onefile = onefile;
        }

        public OneFile getOnefile1() {
            return onefile1;
        }

        public void setOnefile1(OneFile onefile1) {
            this.onefile1 = onefile1;
        }

        public OneFile getOnefile2() {
            return onefile2;
        }

        public void setOnefile2(OneFile onefile2) {
            this.onefile2 = onefile2;
        }

        public OneFile getOnefile3() {
            return onefile3;
        }

        public void setOnefile3(OneFile onefile3) {
            this.onefile3 = onefile3;
        }

        public OneFile getOnefile4() {
            return onefile4;
        }

        public void setOnefile4(OneFile onefile4) {
            this.onefile4 = onefile4;
        }

        public OneFile getOnefile5() {
            return onefile5;
        }

        public void setOnefile5(OneFile onefile5) {
            this.onefile5 = onefile5;
        }

        public OneFile getOnefile6() {
            return onefile6;
        }

        public void setOnefile6(OneFile onefile6) {
            this.onefile6 = onefile6;
        }

        public OneFile getOnefile7() {
            return onefile7;
        }

        public void setOnefile7(OneFile onefile7) {
            this.onefile7 = onefile7;
        }

        public OneFile getOnefile8() {
            return onefile8;
        }

        public void setOnefile8(OneFile onefile8) {
            this.onefile8 = onefile8;
        }

        public OneFile getOnefile9() {
            return onefile9;
        }

        public void setOnefile9(OneFile onefile9) {
            this.onefile9 = onefile9;
        }
    }

    public static class OneFile implements Serializable {

        private String url;
        private String furl;
        /**
         * An int with no meaning given here. It reads 0 when unset, which cannot be told apart
         * from a sent 0.
         */
        private int type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The kept path, so that callers joining the uploaded files into a comma list get the paths.
         */
        @Override
        public String toString() {
            // Returns url as is, so an entry whose url was never set gives null here.
            return url;
        }
    }
}
