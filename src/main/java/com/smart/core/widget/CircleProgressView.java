/*
 * Spinner view that always draws a faint full ring and, while spinning, a 100° arc on top. Each
 * onDraw advances the arc by the time elapsed since the previous frame, at 360° per second. It
 * then requests another frame while the view is visible, so the animation is a self-repeating
 * redraw loop that spin starts and stopSpinning ends. onSizeChanged fixes the square bounds that
 * onDraw draws into.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading spinner: an arc turning around a faint ring while spin() is in effect, until
 * stopSpinning().
 */
public class CircleProgressView extends View {
    private static final float DEGREES_PER_SECOND = 360f;
    private static final float ARC_LENGTH = 100f;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning = false;
    private long mLastTime;
    private float mAngle = 0f;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp converted to pixels and shared by arc and ring; on a density-2.0 screen this is 6
        // px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(stroke);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(Color.parseColor("#E53935"));
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(stroke);
        mRimPaint.setColor(Color.parseColor("#22000000"));
    }

    public void spin() {
        mSpinning = true;
        // Resetting the timestamp stops the first frame from jumping by the whole time spent
        // stopped.
        mLastTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = mBarPaint.getStrokeWidth() / 2f;
        // The circle fits the smaller padded side and is centred along the other, inset by half
        // the stroke so the stroke stays inside the view. Example with w=100, h=60, no padding and
        // a 3 px stroke: size is 60 and left is 20, giving bounds 21.5 to 78.5 across and 1.5 to
        // 58.5 down.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            // The angle grows by elapsed milliseconds × 0.36, so a 16 ms frame adds 5.76°. The
            // modulo keeps the angle in [0, 360).
            mAngle = (mAngle + (now - mLastTime) * DEGREES_PER_SECOND / 1000f) % 360f;
            mLastTime = now;
            // The −90 starts the arc at the top, since 0° on a canvas points to three o'clock.
            canvas.drawArc(mBounds, mAngle - 90, ARC_LENGTH, false, mBarPaint);
            // When the view is not VISIBLE, no new frame is requested, and spinning resumes only
            // when something else invalidates the view.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        }
    }
}
