/*
 * Holds a list of ProblemClass entries, each pairing an int id and a name with a boolean selected
 * field. The accessors only store and return values, and the list is null until setData runs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProblemClassList extends BaseInfo {

    private List<ProblemClass> data;

    public List<ProblemClass> getData() {
        return data;
    }

    public void setData(List<ProblemClass> data) {
        this.data = data;
    }

    public static class ProblemClass implements Serializable {

        private int id;
        private String name;
        /**
         * selected has a setter like the other fields, so callers can flip it on an entry after it
         * is built. It starts false.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
