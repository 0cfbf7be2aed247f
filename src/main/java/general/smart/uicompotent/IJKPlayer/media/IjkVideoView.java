/*
 * Puts a platform VideoView in a FrameLayout and passes each playback call straight through to it.
 * The constructors add the VideoView to fill the frame, centred. Each listener setter wraps the
 * given ijkplayer listener in the matching MediaPlayer listener, or clears the VideoView's
 * listener when given null. Every wrapper hands its listener the shared player field, not the
 * MediaPlayer it receives. The what and extra codes pass through unchanged.
 */
package general.smart.uicompotent.IJKPlayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view for a URI (a file or a stream), played by Android's own VideoView/MediaPlayer.
 * The listeners are ijkplayer's; each MediaPlayer event is passed on to them with the player
 * seen through the IMediaPlayer type.
 */
public class IjkVideoView extends FrameLayout {
    private final VideoView videoView;
    /**
     * One instance is shared by all four listener wrappers, so every ijkplayer callback sees this
     * same object whichever MediaPlayer raised the event.
     */
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Releases the player; a later setVideoURI starts afresh. */
    public void suspend() {
        videoView.stopPlayback();
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        // Each call replaces any earlier listener, because VideoView holds one per event. The
        // wrapper captures listener when it is built, so changing the listener later needs another
        // call here.
        videoView.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(player);
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(player);
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The ijkplayer listener's return value goes back to VideoView unchanged, so that
                // listener alone decides whether the error counts as handled.
                return listener.onError(player, what, extra);
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        videoView.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // As with errors, the boolean returned by the ijkplayer listener is handed back to
                // VideoView as is.
                return listener.onInfo(player, what, extra);
            }
        });
    }
}
