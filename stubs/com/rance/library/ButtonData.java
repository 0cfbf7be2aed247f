// Stand-in for the unserved Rance SectorMenu library: one button of the menu (its icon, the icon's
// padding and its background colour).
package com.rance.library;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ButtonData {
    private int iconResId;
    private float iconPaddingDp;
    private int backgroundColor = 0xFFFFFFFF;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        data.iconPaddingDp = iconPaddingDp;
        return data;
    }

    public void setBackgroundColorId(Context context, int colorId) {
        this.backgroundColor = ContextCompat.getColor(context, colorId);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getIconResId() {
        return iconResId;
    }

    public float getIconPaddingDp() {
        return iconPaddingDp;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
