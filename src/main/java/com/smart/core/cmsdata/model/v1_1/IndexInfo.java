/*
 * Response of an index page whose data is one IndexData object with four lists: banners reusing
 * BannerInfoList.BannerInfo, head Scroll items, moduler columns reusing ColInfoList.ColInfo, and
 * partitions. Each Partitions entry wraps one Partition, which holds an id, a name and its own
 * list of NewsInfoList.NewsInfo items, so the news sits two levels below the partition list. Every
 * nested type implements Serializable separately, so a filled IndexInfo can be serialized as a
 * whole, provided its lists are serializable too.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class IndexInfo extends BaseInfo {

    /**
     * A single object rather than a list, unlike list responses such as ColInfoList; it is null
     * until set or filled.
     */
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    /**
     * IndexData itself is not a BaseInfo; only the outer IndexInfo carries status and message.
     */
    public static class IndexData implements Serializable {

        private List<BannerInfoList.BannerInfo> banner;
        private List<Scroll> head;
        private List<ColInfoList.ColInfo> moduler;
        /**
         * Each element is a Partitions wrapper, not a Partition, so reaching a partition's news
         * takes getPartitions().get(i).getPartition().getItems(); any of these steps may return
         * null when that level was not filled.
         */
        private List<Partitions> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<Scroll> getHead() {
            return head;
        }

        public void setHead(List<Scroll> head) {
            this.head = head;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

        public List<Partitions> getPartitions() {
            return partitions;
        }

        public void setPartitions(List<Partitions> partitions) {
            this.partitions = partitions;
        }
    }

    /**
     * Only wraps one Partition and adds no fields of its own.
     */
    public static class Partitions implements Serializable {

        private Partition partition;

        public Partition getPartition() {
            return partition;
        }

        public void setPartition(Partition partition) {
            this.partition = partition;
        }
    }

    /**
     * Scroll carries both title and name, content and copyfrom, routing codes (ctype, mtype, type,
     * style, hasbanner) and a turnurl; none of these is checked or derived here.
     */
    public static class Scroll implements Serializable {

        private int id;
        private String title;
        private String name;
        private String content;
        private String copyfrom;
        private String icon;
        private int ctype;
        private int mtype;
        private int type;
        private int style;
        private int hasbanner;
        /**
         * hits is an int count, left at 0 when unset.
         */
        private int hits;
        private String turnurl;
        /**
         * readed starts false and changes only through setReaded; it is not tied to hits.
         */
        private boolean readed;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }

    public static class Partition implements Serializable {

        private int id;
        private String name;
        /**
         * items reuses NewsInfo, nested in NewsInfoList, the type that several UserActionService
         * news calls return.
         */
        private List<NewsInfoList.NewsInfo> items;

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

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }
}
