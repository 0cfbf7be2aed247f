/*
 * Holds a list of related items as a BaseInfo. Each item carries an id, a title, HTML content, an
 * add time and a ctype through plain getters and setters. RelateDetailActivity receives one
 * RelatedData in its "send_object" extra and renders its content, title and time.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class RelatedList  extends BaseInfo {

    private List<RelatedData> data;

    public List<RelatedData> getData() {
        return data;
    }

    public void setData(List<RelatedData> data) {
        this.data = data;
    }

    /**
     * Serializable so that an item can be put into an Intent extra. As a non-static inner class,
     * each item belongs to an enclosing RelatedList instance.
     */
    public class RelatedData implements Serializable {

        private int id;
        private String title;
        private String content;
        /**
         * Held in seconds: RelateDetailActivity multiplies it by 1000 before formatting it as a
         * date.
         */
        private long addtime;
        private int ctype;

        public long getAddtime() {
            return addtime;
        }

        /**
         * An HTML fragment that RelateDetailActivity inserts into its page body without escaping.
         */
        public String getContent() {
            return content;
        }

        public int getCtype() {
            return ctype;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
