package com.smart.core.cloudnewyear;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;

/**
 * One shared video player (Android's MediaPlayer) for the full-screen video pages. The page that
 * shows the snapped item hands it a PlayTextureView and its SurfaceTexture; the player draws into
 * that texture and reports start, stop, progress, buffering, size and rotation to one
 * VideoListener. Keeping a single instance lets a running video move to a new page without being
 * reloaded (see getAvailableSurfaceTexture).
 */
public class MediaPlayerTool {

    /**
     * Callbacks of the shared player. They all run on the main thread.
     */
    public interface VideoListener {
        /** Playback position in milliseconds, about twice a second while playing. */
        void onPlayProgress(long sec);

        /** The video size became known or changed. */
        void onSizeChanged();

        /** Rotation of the video in degrees (0, 90, 180, 270) read from its metadata. */
        void onRotationInfo(int rotationDegree);

        /** Buffered part in percent. */
        void onBufferProgress(int percent);

        /** Playback started after prepare. */
        void onStart();

        /** The player was reset or failed; the page shows its cover again. */
        void onStop();

        /** The end of the video was reached. */
        void onCompletion();
    }

    private static final int PROGRESS_INTERVAL = 500;

    private static MediaPlayerTool instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private VideoListener videoListener;
    private PlayTextureView playTextureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private String dataSource;
    private boolean prepared = false;
    private boolean preparing = false;
    private float volume = 1.0f;
    private int videoWidth;
    private int videoHeight;
    private int oldwidth;
    private int oldheight;
    private int rotation;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                try {
                    if (mediaPlayer.isPlaying() && videoListener != null) {
                        videoListener.onPlayProgress(mediaPlayer.getCurrentPosition());
                    }
                } catch (IllegalStateException e) {
                    return;
                }
                mainHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayerTool() {
    }

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayerTool();
        }
        return instance;
    }

    /**
     * Makes a new MediaPlayer (after release) and wires its callbacks to the listener.
     */
    public void initMediaPLayer() {
        if (mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        prepared = false;
        preparing = false;
        videoWidth = 0;
        videoHeight = 0;
        oldwidth = 0;
        oldheight = 0;
        rotation = 0;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                preparing = false;
                mp.setVolume(volume, volume);
                start();
                if (videoListener != null) {
                    videoListener.onStart();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mp != mediaPlayer || width == 0 || height == 0) {
                    return;
                }
                oldwidth = width;
                oldheight = height;
                applyRotationToSize();
                if (videoListener != null) {
                    videoListener.onSizeChanged();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer && videoListener != null) {
                    videoListener.onBufferProgress(percent);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && videoListener != null) {
                    videoListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    reset();
                }
                return true;
            }
        });
    }

    /**
     * The URL (or file path) of the next video. readRotation looks the rotation up from the
     * file's metadata on a worker thread.
     */
    public void setDataSource(String url) {
        dataSource = url;
        if (mediaPlayer == null || url == null || url.length() == 0) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            readRotation(url);
        } catch (Exception e) {
            e.printStackTrace();
            dataSource = null;
        }
    }

    private void readRotation(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    final int degree = value == null ? 0 : Integer.parseInt(value);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(dataSource)) {
                                rotation = degree;
                                applyRotationToSize();
                                if (videoListener != null) {
                                    videoListener.onRotationInfo(degree);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // No metadata: the video is shown unrotated.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * getVideoWidth/Height give the size as it appears on screen: swapped for 90 and 270 degrees.
     * getOldwidth/Oldheight keep the size the decoder reports.
     */
    private void applyRotationToSize() {
        if (rotation == 90 || rotation == 270) {
            videoWidth = oldheight;
            videoHeight = oldwidth;
        } else {
            videoWidth = oldwidth;
            videoHeight = oldheight;
        }
    }

    public void setPlayTextureView(PlayTextureView view) {
        playTextureView = view;
        if (view != null) {
            view.setVideoSize(videoWidth, videoHeight);
        }
    }

    public PlayTextureView getPlayTextureView() {
        return playTextureView;
    }

    /**
     * The texture to draw into. A null texture (the view is not laid out yet) is filled in later by
     * the view's onSurfaceTextureAvailable.
     */
    public void setSurfaceTexture(SurfaceTexture texture) {
        if (texture == null || texture == surfaceTexture && surface != null) {
            return;
        }
        if (surfaceTexture != null && surfaceTexture != texture) {
            releaseDetachedTexture();
        }
        surfaceTexture = texture;
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The texture the player currently draws into, so a new page can show it without reloading.
     */
    public SurfaceTexture getAvailableSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Called by PlayTextureView once its texture exists.
     */
    void onTextureAvailable(PlayTextureView view, SurfaceTexture texture) {
        if (view == playTextureView && surfaceTexture == null) {
            setSurfaceTexture(texture);
        }
    }

    /**
     * Starts loading the data source; playback starts by itself when it is ready.
     */
    public void prepare() {
        if (mediaPlayer == null || dataSource == null || prepared || preparing) {
            return;
        }
        try {
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            preparing = false;
            e.printStackTrace();
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.start();
                mainHandler.removeCallbacks(progressTask);
                mainHandler.post(progressTask);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null || !prepared) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.seekTo((int) position);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Duration in milliseconds; 0 while nothing is prepared.
     */
    public long getDuration() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Stops the current video and tells the listener; the player object stays for reuse.
     */
    public void reset() {
        mainHandler.removeCallbacks(progressTask);
        boolean wasActive = prepared || preparing;
        prepared = false;
        preparing = false;
        dataSource = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (wasActive && videoListener != null) {
            videoListener.onStop();
        }
    }

    /**
     * Frees the player and its surface. A texture no view shows any more is freed too.
     */
    public void release() {
        mainHandler.removeCallbacks(progressTask);
        prepared = false;
        preparing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        releaseDetachedTexture();
        surfaceTexture = null;
    }

    private void releaseDetachedTexture() {
        if (surfaceTexture != null && (playTextureView == null || playTextureView.getSurfaceTexture() != surfaceTexture)) {
            surfaceTexture.release();
        }
    }

    public int getRotation() {
        return rotation;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getOldwidth() {
        return oldwidth;
    }

    public int getOldheight() {
        return oldheight;
    }
}
