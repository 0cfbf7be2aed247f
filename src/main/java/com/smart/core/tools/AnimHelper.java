/*
 * buildShowAnimatorList moves the row to its start state right away and returns an AnimatorSet
 * that has not been started; the caller must start it. calculateDelay sets the start delay from
 * the row's place among the rows already animated and the visible range.
 */
package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Entry animation for list rows: a row slides up from below and fades in. Rows that appear
 * together in the first screen are staggered one after another.
 */
public class AnimHelper {
    private static final long DURATION = 300L;
    private static final long STAGGER = 80L;

    public static Animator buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                 long animationStartMillis, int lastAnimatedPosition,
                                                 int firstAnimatedPosition) {
        // Half the parent's height, or 200 px when there is no parent or it has no height yet. For
        // example, an 800 px parent gives 400.
        int distance = parent != null && parent.getHeight() > 0 ? parent.getHeight() / 2 : 200;
        // The start values are set now so the row does not show at its final place while the start
        // delay runs.
        view.setTranslationY(distance);
        view.setAlpha(0f);
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", distance, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translate, alpha);
        set.setDuration(DURATION);
        set.setStartDelay(calculateDelay(listView, animationStartMillis, lastAnimatedPosition, firstAnimatedPosition));
        return set;
    }

    private static long calculateDelay(ListView listView, long animationStartMillis,
                                       int lastAnimatedPosition, int firstAnimatedPosition) {
        if (listView == null) {
            return 0;
        }
        // The row being animated is the one after the last row that was animated.
        int position = lastAnimatedPosition + 1;
        int visibleBefore = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        // For example, if rows 0 to 5 are visible, visibleBefore is 5. With firstAnimated 0 and
        // lastAnimated 7, position is 8. Since 6 < 8, the delay is 0.
        if (visibleBefore + 1 < position - firstAnimatedPosition) {
            // Rows revealed by scrolling start at once.
            return 0;
        }
        // For example, position 3 with firstAnimated 0 gives 3 × 80 = 240 ms.
        long delay = Math.max(0, position - firstAnimatedPosition) * STAGGER;
        if (animationStartMillis > 0) {
            // The time already passed since animationStartMillis is taken off, so a row built 100
            // ms late waits 140 ms instead of 240 ms. The result is never below 0.
            delay = Math.max(0, delay - (System.currentTimeMillis() - animationStartMillis));
        }
        return delay;
    }
}
