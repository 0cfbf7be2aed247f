package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The touch layer over a full-screen video: a tap reports onClick, a horizontal drag reports each
 * step's distance through onSlide and its end through onUp. Vertical drags are left to the list
 * so the pages can still be swiped.
 */
public class VideoTouchView extends FrameLayout {

    /**
     * What the page does with taps and horizontal drags.
     */
    public interface OnTouchSlideListener {
        /** A horizontal drag moved by this many pixels since the last call (negative is left). */
        void onSlide(float distance);

        /** The finger left the screen after a horizontal drag. */
        void onUp();

        /** A tap without a drag. */
        void onClick();
    }

    private OnTouchSlideListener onTouchSlideListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;
    private boolean moved;

    public VideoTouchView(Context context) {
        this(context, null);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchSlideListener(OnTouchSlideListener listener) {
        onTouchSlideListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                sliding = false;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!sliding && !moved) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        sliding = true;
                        lastX = event.getX();
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > touchSlop) {
                        // A vertical drag belongs to the list.
                        moved = true;
                        return false;
                    }
                }
                if (sliding) {
                    float step = event.getX() - lastX;
                    lastX = event.getX();
                    if (onTouchSlideListener != null && step != 0) {
                        onTouchSlideListener.onSlide(step);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    sliding = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (onTouchSlideListener != null) {
                        onTouchSlideListener.onUp();
                    }
                } else if (!moved) {
                    performClick();
                    if (onTouchSlideListener != null) {
                        onTouchSlideListener.onClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    if (onTouchSlideListener != null) {
                        onTouchSlideListener.onUp();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
