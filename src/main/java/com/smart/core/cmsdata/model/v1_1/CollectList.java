/*
 * Response listing Collect entries. Each entry mixes article fields (title, content, images, time,
 * digg counters) with routing fields: ctype, mtype, style, type, typeid, targetid, modeltype,
 * turnurl and value. It also carries a verify code and a selected flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CollectList extends BaseInfo {

    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public void setData(List<Collect> data) {
        this.data = data;
    }

    /**
     * Serializable on its own, because the outer class's interface does not extend to nested
     * classes; without it, serializing a filled list would fail.
     */
    public static class Collect implements Serializable {

        private int id;
        private String title;
        private String content;
        private String name;
        /**
         * Both a single img and an imgs list exist, and nothing here derives one from the other,
         * so either can be null while the other is set.
         */
        private String img;
        private List<String> imgs;
        /**
         * time is a long, so values beyond the int range fit; this class fixes no unit.
         */
        private long time;
        /**
         * diggs and isdigg are set independently: changing isdigg does not adjust diggs, so a
         * caller toggling a digg must update both.
         */
        private int diggs;
        private int isdigg;
        /**
         * The int codes ctype, mtype, style, type and modeltype default to 0, and none is checked
         * against the others here.
         */
        private int ctype;
        private int mtype;
        private int style;
        private int type;
        /**
         * typeid and targetid are int ids that also read 0 when unset, so 0 cannot be told apart
         * from a missing value.
         */
        private int typeid;
        private int targetid;
        private int modeltype;
        private String turnurl;
        /**
         * value is a free string beside turnurl, and this class parses neither.
         */
        private String value;
        /**
         * verify is an int code, left at 0 when unset.
         */
        private int verify;
        /**
         * selected starts false and changes only through setSelected; it is kept per entry, so any
         * number of entries can be selected.
         */
        private boolean selected;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getModeltype() {
            return modeltype;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
