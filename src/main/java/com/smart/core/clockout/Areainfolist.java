/*
 * Response model whose data is a tree of ChildColumns nodes, each with an id, a name and its own
 * list of child nodes of the same type.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class Areainfolist extends BaseInfo {

    private List<ChildColumns> data;

    public List<ChildColumns> getData() {
        return data;
    }

    public void setData(List<ChildColumns> data) {
        this.data = data;
    }

    public static class ChildColumns implements Serializable {

        private int id;
        private String name;
        /**
         * Null or empty at a leaf. Nesting depth is set only by the data, so code that walks the
         * tree must handle both cases at every level.
         */
        private List<ChildColumns> childColumns;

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

        public List<ChildColumns> getChildColumns() {
            return childColumns;
        }

        public void setChildColumns(List<ChildColumns> childColumns) {
            this.childColumns = childColumns;
        }
    }
}
