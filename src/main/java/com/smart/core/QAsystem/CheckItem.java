package com.smart.core.QAsystem;

/**
 * One answer option of a question: its letter (A, B, C...), its text, and whether it is chosen.
 * CheckAdapter keeps the choice here so it survives rebinding.
 */
public class CheckItem {
    private String index;
    private String title;
    private boolean selected;

    public CheckItem() {
        index = "";
        title = "";
        selected = false;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
