/*
 * Holds the getindexinfo reply of NewYearsubjectService: BaseInfo's part plus a data object. That
 * object carries a sign-up flag, a topic with a picture and a description, and a moduler list that
 * reuses the CMS column type. The nested types are Serializable, so they can travel in intent
 * extras or bundles; the outer class adds no such declaration itself.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class NewYearIndex extends BaseInfo {

    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    public static class IndexData implements Serializable {

        /**
         * Kept as the int the server sends; this class gives its values no meaning.
         */
        private int hassignup;
        private Topic topic;
        /**
         * Written with the full name because this file imports nothing from the CMS model but
         * BaseInfo.
         */
        private List<com.smart.core.cmsdata.model.v1_1.ColInfoList.ColInfo> moduler;

        public int getHassignup() {
            return hassignup;
        }

        public void setHassignup(int hassignup) {
            this.hassignup = hassignup;
        }

        public Topic getTopic() {
            return topic;
        }

        public void setTopic(Topic topic) {
            this.topic = topic;
        }

        public List<com.smart.core.cmsdata.model.v1_1.ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<com.smart.core.cmsdata.model.v1_1.ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }
    }

    /**
     * Both fields stay plain strings; nothing here checks or parses the picture value.
     */
    public static class Topic implements Serializable {

        private String defaultpic;
        private String description;

        public String getDefaultpic() {
            return defaultpic;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
