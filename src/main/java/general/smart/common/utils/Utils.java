package general.smart.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion for the UI module.
 */
public class Utils {

    /** dp to whole pixels on the given resources' display. */
    public static int dp2px(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
