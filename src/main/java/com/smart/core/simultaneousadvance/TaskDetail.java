/*
 * Wraps one task record, TaskDetailData, in a BaseInfo object, so the record comes with whatever
 * fields BaseInfo holds. The nested class is a plain bean of eight fields (id, title, description,
 * count, year, month, type, lastendtime) with a getter and setter for each and no checks on any
 * value.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class TaskDetail extends BaseInfo {

    /**
     * Stays null until setData is called, so readers of getData must allow for null.
     */
    private TaskDetailData data;

    public TaskDetailData getData() {
        return data;
    }

    public void setData(TaskDetailData data) {
        this.data = data;
    }

    /**
     * Static, so a record can be built and serialized without an outer TaskDetail; it implements
     * Serializable itself.
     */
    public static class TaskDetailData implements Serializable {

        private int id;
        private String title;
        private String description;
        private int count;
        private int year;
        private int month;
        private int type;
        /**
         * The only long field; its unit is not set by anything in this class.
         */
        private long lastendtime;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getLastendtime() {
            return lastendtime;
        }

        public void setLastendtime(long lastendtime) {
            this.lastendtime = lastendtime;
        }
    }
}
