package com.smart.core.tools;

import com.smart.shifang.app.MyApplication;

/**
 * Density conversions against the application's display.
 */
public class UIUtils {

    /** dp to whole pixels, rounded. */
    public static int dip2Px(int dip) {
        return (int) (dip2Px_(dip) + 0.5f);
    }

    /** dp to pixels, unrounded. */
    public static float dip2Px_(int dip) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return dip * density;
    }
}
