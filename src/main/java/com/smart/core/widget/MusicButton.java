/*
 * Image view that rotates endlessly through one ObjectAnimator on its rotation property, making
 * one full turn every 10 seconds at constant speed. The public methods all drive that single
 * animator. startAction resets to 0°, pauseAction and resumeAction keep the angle, stopMusic
 * cancels and resets, and detaching from the window cancels it.
 */
package com.smart.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The radio's cover picture, turning like a record while the audio plays: startAction starts
 * from the top, pauseAction and resumeAction hold and continue, stopMusic stops and resets.
 */
public class MusicButton extends AppCompatImageView {
    private static final long TURN_DURATION = 10000L;
    private final ObjectAnimator mAnimator;

    public MusicButton(Context context) {
        this(context, null);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mAnimator.setDuration(TURN_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void startAction() {
        // Cancelling first makes a running animation restart from 0° instead of continuing.
        mAnimator.cancel();
        setRotation(0f);
        mAnimator.start();
    }

    public void pauseAction() {
        if (mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public void resumeAction() {
        if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void stopMusic() {
        mAnimator.cancel();
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animation so that it does not keep running for a view that is off
        // screen.
        mAnimator.cancel();
    }
}
