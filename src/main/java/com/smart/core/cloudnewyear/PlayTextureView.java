package com.smart.core.cloudnewyear;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView a full-screen video page draws the shared MediaPlayerTool into. It keeps the
 * video's aspect ratio inside the space it is given, and it does not free the texture the player
 * still draws into when it leaves the screen, so the next page can take that texture over
 * (resetTextureView(SurfaceTexture)) without reloading the video.
 */
public class PlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private int videoWidth;
    private int videoHeight;

    public PlayTextureView(Context context) {
        super(context);
        init();
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    /**
     * Size of the video as shown; the view measures itself to that ratio. 0 means unknown and
     * fills the space given.
     */
    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    /**
     * Prepares the view for a fresh playback: if its texture is still the one an earlier playback
     * drew into, it gets a new texture; otherwise it keeps its own (or waits for it to be created).
     */
    public void resetTextureView() {
        SurfaceTexture current = getSurfaceTexture();
        SurfaceTexture playing = MediaPlayerTool.getInstance().getAvailableSurfaceTexture();
        if (current != null && current == playing) {
            try {
                setSurfaceTexture(new SurfaceTexture(false));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the given texture (the one a running playback draws into) in this view.
     */
    public void resetTextureView(SurfaceTexture texture) {
        if (texture == null) {
            resetTextureView();
            return;
        }
        if (getSurfaceTexture() != texture) {
            try {
                setSurfaceTexture(texture);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Fit inside: a wider video keeps the full width, a taller one the full height.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        MediaPlayerTool.getInstance().onTextureAvailable(this, surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The texture the player still draws into is kept for the next page; any other is freed.
        return surface != MediaPlayerTool.getInstance().getAvailableSurfaceTexture();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
