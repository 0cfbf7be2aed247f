/*
 * Holds a list of NewsInfo records in data. NewsInfo is also the element type of
 * LmInforList.LmInfo.items, so this class shapes two payloads at once. NewsInfo is a wide, flat
 * record of strings, an image list, two long time values, one boolean and many int fields. None of
 * its accessors validate or derive anything: each setter replaces one field and each getter
 * returns it. Renaming or retyping a field here changes the bean properties of both payloads.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class NewsInfoList extends BaseInfo {

    /**
     * A null list means setData was never called, so callers iterating it must check for null
     * first.
     */
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfo> data) {
        this.data = data;
    }

    /**
     * The serialized form is tied to the class shape. With no explicit serialVersionUID declared,
     * adding, removing or retyping a field changes the computed one, so instances serialized
     * before the change no longer deserialize.
     */
    public static class NewsInfo implements Serializable {

        private int id;
        private int status;
        private String title;
        private String name;
        private String des;
        private String author;
        private String copyfrom;
        private String img;
        private List<String> imgs;
        /**
         * time and starttime are long, unlike the int counters, so a value such as 3000000000,
         * above the int maximum of 2147483647, is held exactly.
         */
        private long time;
        private long starttime;
        private int hits;
        private int comment;
        /**
         * diggs, isdigg and selfdigg are three separate ints. Setting one does not update the
         * others, so any relation among them is kept by the caller.
         */
        private int diggs;
        private int isdigg;
        private int selfdigg;
        private int ctype;
        private int mtype;
        private int type;
        private int typeid;
        private int style;
        /**
         * targetid, modeltype, turnurl and value mirror same-named fields in LmInforList.LmData.
         * The two classes share no type, so moving data between them means copying field by field.
         */
        private int targetid;
        private int modeltype;
        private String turnurl;
        private String value;
        /**
         * verify, tj, hot and head are independent int fields that default to 0. The class reads
         * no meaning into their values.
         */
        private int verify;
        private int tj;
        private int hot;
        private int head;
        /**
         * publishid and publishname are stored separately, and nothing ties the name to the id.
         */
        private int publishid;
        private String publishname;
        private int actstatus;
        /**
         * gets and needs are plain ints with no ordering check, so gets may exceed needs, or
         * either may be negative.
         */
        private int gets;
        private int needs;
        /**
         * contentimagenums is stored on its own and is not derived from imgs, so the two can
         * disagree. For example, a record may hold 3 here while imgs has 1 element or is null.
         */
        private int contentimagenums;
        /**
         * The only boolean in the record, so it defaults to false rather than 0.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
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

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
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

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getSelfdigg() {
            return selfdigg;
        }

        public void setSelfdigg(int selfdigg) {
            this.selfdigg = selfdigg;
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

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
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

        public int getTj() {
            return tj;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public int getPublishid() {
            return publishid;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public String getPublishname() {
            return publishname;
        }

        public void setPublishname(String publishname) {
            this.publishname = publishname;
        }

        public int getActstatus() {
            return actstatus;
        }

        public void setActstatus(int actstatus) {
            this.actstatus = actstatus;
        }

        public int getGets() {
            return gets;
        }

        public void setGets(int gets) {
            this.gets = gets;
        }

        public int getNeeds() {
            return needs;
        }

        public void setNeeds(int needs) {
            this.needs = needs;
        }

        public int getContentimagenums() {
            return contentimagenums;
        }

        public void setContentimagenums(int contentimagenums) {
            this.contentimagenums = contentimagenums;
        }

        /**
         * Under JavaBeans naming, the is-prefix on a boolean getter yields the property name
         * readed, matching the field and setReaded.
         */
        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
