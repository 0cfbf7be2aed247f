package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * One cell of a home or service grid, built from a column (or a life side entry): icon, title,
 * the column's type, its content (value), id (lmid), style and banner flag.
 */
public class HomeGridItem implements Serializable {

    private int icontype;
    private String icon;
    private String title;
    private int type;
    private String value;
    private int lmid;
    private int style;
    private int hasbanner;

    public HomeGridItem(int icontype, String icon, String title, int type, String value, int lmid, int style, int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getIcontype() {
        return icontype;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getLmid() {
        return lmid;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
