package com.smart.core.cloudnewyear;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Small helpers of the full-screen video pages: time labels and the window size.
 */
public class Util {

    private Util() {
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour up; e.g. 75000 gives "01:15". Negative
     * values count as 0.
     */
    public static String fromMMss(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Width of the screen in pixels, from the system display metrics.
     */
    public static int getWindowWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Height of the screen in pixels, from the system display metrics.
     */
    public static int getWindowHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
