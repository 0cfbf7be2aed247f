package com.smart.core.tuwenlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent surface over the live player that draws bullet comments (弹幕) moving from right to
 * left. add() may be called from any thread: each item enters at the right edge on a random line
 * and is dropped once it has left the left edge. While the surface exists a drawing thread
 * redraws about 60 times a second.
 */
public class mSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final long FRAME_MS = 16;

    private final List<mText> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private volatile boolean running = false;
    private Thread drawThread;

    public mSurfaceView(Context context) {
        this(context, null);
    }

    public mSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public mSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /**
     * Queues one comment. It starts just past the right edge, on a line chosen at random among
     * those its text size leaves room for.
     */
    public void add(mText text) {
        if (text == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int size = Math.max(1, text.getSize());
        text.x = width;
        int lines = Math.max(1, height / size);
        text.y = size * (1 + random.nextInt(lines));
        synchronized (items) {
            items.add(text);
        }
    }

    /**
     * Moves every item by its speed and forgets those that are fully off the left edge.
     */
    private void step() {
        synchronized (items) {
            for (int i = items.size() - 1; i >= 0; i--) {
                mText t = items.get(i);
                t.x -= t.getSpeed();
                paint.setTextSize(t.getSize());
                if (t.x + paint.measureText(t.getText()) < 0) {
                    items.remove(i);
                }
            }
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        synchronized (items) {
            for (mText t : items) {
                paint.setColor(t.getColor());
                paint.setTextSize(t.getSize());
                canvas.drawText(t.getText(), t.x, t.y, paint);
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            step();
            SurfaceHolder holder = getHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawItems(canvas);
                }
            } catch (Exception e) {
                // The surface can go away between the check and the lock; the loop ends below.
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        drawThread = new Thread(this, "danmu");
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
    }
}
