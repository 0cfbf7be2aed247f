/*
 * Reply holding a list of subjects, each with a numeric id, a name and a title. BaseInfo adds the
 * shared reply fields, such as status and message.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class MySubjectList extends BaseInfo {

    /**
     * Null until set, so readers should check it before iterating, as the callers of the other
     * replies do.
     */
    private List<MySubjectData> data;

    public List<MySubjectData> getData() {
        return data;
    }

    public void setData(List<MySubjectData> data) {
        this.data = data;
    }

    public static class MySubjectData implements Serializable {

        /**
         * Numeric id; 0 until set.
         */
        private int id;
        private String name;
        private String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
