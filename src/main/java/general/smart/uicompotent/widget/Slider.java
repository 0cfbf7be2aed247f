/*
 * A SeekBar fixed to the range 0..MAX, whose own change listener tracks whether a drag is in
 * progress. Starting a drag sets tracking; ending it clears tracking and reports the final
 * progress, so the listener hears once per drag and never per step. setValue clamps its input and
 * is skipped during a drag.
 */
package general.smart.uicompotent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider over 0..1000. setValue moves it without telling; when the user lets go after dragging
 * it, OnValueChangedListener gets the value.
 */
public class Slider extends SeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public static final int MAX = 1000;

    private OnValueChangedListener listener;
    private boolean tracking;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX);
        // onProgressChanged stays empty, so neither setValue nor movement during a drag reaches
        // the listener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (listener != null) {
                    listener.onValueChanged(getProgress());
                }
            }
        });
    }

    /** Ignored while the user drags, so playback updates do not fight the finger. */
    public void setValue(int value) {
        if (!tracking) {
            // The value is clamped into range: 1500 becomes 1000 and -5 becomes 0.
            setProgress(Math.max(0, Math.min(MAX, value)));
        }
    }

    public int getValue() {
        return getProgress();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }
}
