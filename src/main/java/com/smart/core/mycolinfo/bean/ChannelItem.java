package com.smart.core.mycolinfo.bean;

import java.io.Serializable;

/**
 * One home-page column as the user arranged it: the column's id, name and how to show it
 * (type, style, content, hasbanner), whether it is among the user's tabs (selected 1) and its place
 * there (orderId).
 */
public class ChannelItem implements Serializable {
    private int id;
    private String name;
    private int orderId;
    private int selected;
    private String content;
    private int type;
    private int style;
    private int hasbanner;

    public ChannelItem() {
    }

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

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
