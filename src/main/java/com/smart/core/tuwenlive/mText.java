package com.smart.core.tuwenlive;

/**
 * One bullet comment (弹幕) for mSurfaceView: its text, the pixels it moves per frame, its colour
 * and its text size in pixels. The surface sets the position when the item is added.
 */
public class mText {
    private String text = "";
    private int speed = 3;
    private int color = 0xffffffff;
    private int size = 40;
    /**
     * Left edge and baseline in surface pixels; set by mSurfaceView.
     */
    float x;
    float y;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
