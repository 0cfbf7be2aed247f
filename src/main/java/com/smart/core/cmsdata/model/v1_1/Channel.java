package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * One entry of the channel editor: a header (item types 1 and 2) or a column the user has
 * subscribed (3) or not (4), with the column's code, content, type, style and banner flag.
 */
public class Channel implements Serializable {

    public String title;
    public String channelCode;
    private int itemType;
    private String col_content;
    private int col_type;
    private int col_style;
    private int col_hasbanner;

    public Channel(int itemType, String title, String channelCode) {
        this.itemType = itemType;
        this.title = title;
        this.channelCode = channelCode;
    }

    public Channel(int itemType, String title, String channelCode, String content, int type, int style, int hasbanner) {
        this(itemType, title, channelCode);
        this.col_content = content;
        this.col_type = type;
        this.col_style = style;
        this.col_hasbanner = hasbanner;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCol_content() {
        return col_content;
    }

    public int getCol_type() {
        return col_type;
    }

    public int getCol_style() {
        return col_style;
    }

    public int getCol_hasbanner() {
        return col_hasbanner;
    }
}
