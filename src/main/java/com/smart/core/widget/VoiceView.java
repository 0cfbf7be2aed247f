/*
 * The view builds its own two labels in code: a state label that takes the spare width and a
 * length label at the end. A MediaPlayer is created on the first tap, prepared asynchronously and
 * started from onPrepared; later taps toggle pause and resume on the same player. setData, errors
 * and detaching all go through release, which drops the player and the prepared flag so that the
 * next tap starts over. mUrl, mPlayer and mPrepared together decide what a tap does.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A voice message bar: tapping it plays the audio set with setData, tapping again pauses. It
 * shows whether it plays and the length once known.
 */
public class VoiceView extends LinearLayout implements View.OnClickListener {
    private final TextView mStateText;
    private final TextView mTimeText;
    /**
     * Null before the first tap and after release; a non-null player with mPrepared false is still
     * loading.
     */
    private MediaPlayer mPlayer;
    private String mUrl;
    /**
     * Set only in onPrepared; isPlaying and start are called on the player only once it is true.
     */
    private boolean mPrepared = false;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels; at density 3.0 this is 24 px on each side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mStateText = new TextView(context);
        mStateText.setTextColor(Color.parseColor("#333333"));
        mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateText.setText("▶ 点击播放");
        // A width of 0 with weight 1 lets the state label take all the width the length label
        // leaves.
        addView(mStateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTimeText = new TextView(context);
        mTimeText.setTextColor(Color.parseColor("#999999"));
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** The audio to play (a URL or a file path); stops what played before. */
    public void setData(String url) {
        // The old player is released first, so audio from the previous source cannot keep playing.
        release();
        this.mUrl = url;
        mStateText.setText("▶ 点击播放");
        mTimeText.setText("");
    }

    public boolean isplaying() {
        // mPrepared is checked before isPlaying, so a player that is still loading is never
        // queried.
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void pause() {
        if (isplaying()) {
            mPlayer.pause();
        }
        // The label resets even when nothing was playing, for example when this is called while
        // the audio is still loading.
        mStateText.setText("▶ 点击播放");
    }

    @Override
    public void onClick(View v) {
        // Without data a tap does nothing.
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        if (isplaying()) {
            pause();
            return;
        }
        // Prepared but paused or finished: the same player is started again without loading
        // anything.
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            mStateText.setText("❚❚ 正在播放");
            return;
        }
        // A player exists but is not prepared yet, so taps during loading are ignored and no
        // second player is created.
        if (mPlayer != null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(mUrl);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // The duration in milliseconds is cut to whole seconds and shown as at least
                    // 1: 2500 ms shows 2 and 400 ms shows 1.
                    int seconds = mp.getDuration() / 1000;
                    mTimeText.setText(String.format(Locale.CHINA, "%d''", Math.max(seconds, 1)));
                    mp.start();
                    mStateText.setText("❚❚ 正在播放");
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player stays prepared after completion, so the next tap goes through the
                    // restart branch above.
                    mStateText.setText("▶ 点击播放");
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mStateText.setText("播放失败");
                    // release sets mPlayer to null, so the next tap creates a fresh player and
                    // tries again.
                    release();
                    return true;
                }
            });
            mStateText.setText("加载中…");
            // Asynchronous, so a network source does not block the UI thread; playback begins in
            // onPrepared.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for a bad path or URL; the view resets so that a later tap
            // retries.
            mStateText.setText("播放失败");
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Reset even when there is no player, so mPrepared is never true while mPlayer is null.
        mPrepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player once the view leaves its window, for example when the screen closes.
        release();
    }
}
