package com.smart.core.record.utils;

import android.content.Context;

/**
 * Helpers for the voice-message bubble.
 */
public class CommonsUtils {
    private static final int MIN_WIDTH_DP = 70;
    private static final int MAX_WIDTH_DP = 220;
    private static final int MAX_SECONDS = 60;

    /**
     * Width in pixels of a voice bubble for a recording of the given seconds: it grows from 70dp
     * with the length and stops at 220dp for a minute or more.
     */
    public static int getVoiceLineWight(Context context, int seconds) {
        float density = context.getResources().getDisplayMetrics().density;
        int s = Math.max(0, Math.min(seconds, MAX_SECONDS));
        float dp = MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * s / (float) MAX_SECONDS;
        return (int) (dp * density + 0.5f);
    }
}
