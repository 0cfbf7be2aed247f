/*
 * Response listing columns. data holds ColInfo entries with an id, name, icon, type, content and
 * style, banner and registration codes, an order id and a selected flag. BianMingData, ColData and
 * IndexInfo reuse the same ColInfo type.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ColInfoList extends BaseInfo {

    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * Serializable separately from the outer class. This matters because BianMingData, ColData and
     * IndexInfo embed lists of it in their own Serializable objects.
     */
    public static class ColInfo implements Serializable {

        private int id;
        private String name;
        private String icon;
        private int type;
        private String content;
        private int style;
        /**
         * hasbanner and needreg are int codes rather than booleans, and an absent value stays 0.
         */
        private int hasbanner;
        private int needreg;
        /**
         * No method here sorts by orderId or keeps it unique.
         */
        private int orderId;
        /**
         * selected starts false, and setSelected changes only this entry, so several entries can
         * be selected at once.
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getNeedreg() {
            return needreg;
        }

        public void setNeedreg(int needreg) {
            this.needreg = needreg;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
