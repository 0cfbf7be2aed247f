/*
 * Shows one word of mTextList at a time in a single grey line, fading each word in over 300 ms. A
 * main-thread Handler reposts mNext every INTERVAL while mRunning is true and there are at least
 * two words. mIndex is the position of the word on screen, and it is -1 before any word is shown.
 * setTextList resets the index, shows the first word and calls restart, while stop and detaching
 * from the window drop the pending post.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box hint that rolls through a list of words (the hot search words), one every few
 * seconds. getcurrenttitle gives the word shown ("" when there is none); stop and restart pause
 * and resume the rolling.
 */
public class AutoHintLayout extends FrameLayout {
    private static final long INTERVAL = 3000L;
    private final List<String> mTextList = new ArrayList<>();
    private final TextView mTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex = -1;
    private boolean mRunning = false;
    /**
     * The runnable reschedules itself only after showing a word, so stop(), or a list of one word,
     * ends the chain after the current step.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
            if (mRunning && mTextList.size() > 1) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    /** Replaces the words to roll through and starts rolling from the first new one. */
    public void setTextList(List<String> list) {
        if (list == null) {
            return;
        }
        mTextList.clear();
        // The index is reset before the words are added, so showNext advances -1 to 0 and the
        // first new word appears at once instead of after INTERVAL.
        mIndex = -1;
        mTextList.addAll(list);
        if (mIndex < 0 && !mTextList.isEmpty()) {
            showNext();
        }
        restart();
    }

    public String getcurrenttitle() {
        if (mIndex < 0 || mIndex >= mTextList.size()) {
            return "";
        }
        String s = mTextList.get(mIndex);
        return s == null ? "" : s;
    }

    public void restart() {
        // Removing the callback first keeps at most one mNext pending, so calling restart twice
        // does not double the rolling speed.
        mHandler.removeCallbacks(mNext);
        mRunning = true;
        // With zero or one word nothing is posted, even though mRunning is now true.
        if (mTextList.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mNext);
    }

    private void showNext() {
        if (mTextList.isEmpty()) {
            return;
        }
        // The index wraps around; with 3 words it goes 0, 1, 2, 0.
        mIndex = (mIndex + 1) % mTextList.size();
        mTextView.setText(mTextList.get(mIndex));
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        mTextView.startAnimation(fade);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This drops the pending post but leaves mRunning unchanged, and nothing reposts on
        // reattach until restart or setTextList is called.
        mHandler.removeCallbacks(mNext);
    }
}
