/*
 * The response of getgldanmumore: the BaseInfo fields, plus a list of danmu entries in data, each
 * holding an id and its content text.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class DanmuList extends BaseInfo {

    private List<DanmuData> data;

    public List<DanmuData> getData() {
        return data;
    }

    public void setData(List<DanmuData> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be put into a Bundle or an Intent.
     */
    public static class DanmuData implements Serializable {

        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
