/*
 * Plays one video URL through the embedded VideoView and draws its own overlay controls in code,
 * layered in the order they are added. setVideoInfo and immediatelyPlay set the URL and stop any
 * earlier playback. play sets the URI only on the first start after a stop, then starts playback
 * and a main-thread loop that refreshes the time and seek bar every 500 ms while the video plays.
 * The started and prepared flags gate every read of position and duration, and both reset on stop
 * or error. Full screen and brightness are only reported to host callbacks; the view changes
 * neither its own size nor the window.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * A video player view on Android's own VideoView/MediaPlayer: a thumbnail with a play button
 * until playback starts, the title on top, and a bottom bar with play/pause, the time, a seek
 * bar (hidden for live streams) and a full-screen switch. A vertical drag on the left half
 * changes the window brightness through OnLightSetCallBack.
 */
public class IJKPlayerView extends FrameLayout {

    /**
     * The view only flips its own flag and button text before calling this; any resizing or
     * rotation is up to the implementer.
     */
    public interface OnFullScreenCallBack {
        /** fullscream: entering full screen; Landscream: the video is wider than tall. */
        void OnFullScream(boolean fullscream, boolean Landscream);
    }

    /**
     * getWindowLight is read once at the start of a drag; setWindowLight then receives values kept
     * between 0.01 and 1.
     */
    public interface OnLightSetCallBack {
        float getWindowLight();

        void setWindowLight(float light);
    }

    /**
     * Receives the view's thumbnail ImageView and the URL; loading the image is left to the
     * implementation.
     */
    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView thumbnail, String url);
    }

    /**
     * Delay in milliseconds between progress refreshes while the video plays.
     */
    private static final int UPDATE_MS = 500;

    private final VideoView videoView;
    private final ImageView thumbnail;
    private final TextView titleView;
    private final TextView startButton;
    private final LinearLayout bottomBar;
    private final TextView playPause;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final TextView fullScreenButton;
    /**
     * Bound to the main looper, so progressUpdate always runs on the UI thread, where the views
     * are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnFullScreenCallBack fullScreenCallBack;
    private OnLightSetCallBack lightSetCallBack;
    private ShowThumbnailCallBack thumbnailCallBack;

    private String title;
    private String thumbnailUrl;
    private String videoUrl;
    private boolean isLive;
    /**
     * True only between onPrepared and the next stop or error; until then, position and duration
     * are not read.
     */
    private boolean prepared;
    /**
     * True once a URI has been set for the current URL, so later play calls resume instead of
     * reloading.
     */
    private boolean started;
    private boolean fullScreen;
    /**
     * Assumed true until a prepared video reports its size; this is the value the full-screen
     * callback receives.
     */
    private boolean landscape = true;
    private float dragStartY;
    private float dragStartLight;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules only while the video plays, so the loop ends by itself after a pause,
            // completion or error. Every place that posts it removes pending runs first, so two
            // loops never overlap.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, UPDATE_MS);
            }
        }
    };

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IJKPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        // Children are stacked in the order they are added: the video at the bottom, then the
        // thumbnail, the title, the start button, and the bottom bar on top.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(dp(10), dp(8), dp(10), dp(8));
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        playPause = barText(context, "\u25B6");
        timeView = barText(context, "00:00/00:00");
        seekBar = new SeekBar(context);
        // Progress is counted in thousandths of the duration: a 120000 ms video at 30000 ms shows
        // 250.
        seekBar.setMax(1000);
        fullScreenButton = barText(context, "\u2922");
        bottomBar.addView(playPause);
        bottomBar.addView(timeView);
        // Zero width with weight 1 lets the seek bar take all the width left over by the three
        // text buttons.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(fullScreenButton);
        // Hidden until play starts; setVideoInfo and errors hide it again.
        bottomBar.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's own state, so a paused video resumes from this button.
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    ExitFullScreen();
                } else {
                    // Entering full screen reports the last known orientation; leaving goes
                    // through ExitFullScreen.
                    fullScreen = true;
                    fullScreenButton.setText("\u2921");
                    if (fullScreenCallBack != null) {
                        fullScreenCallBack.OnFullScream(true, landscape);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeking needs a known duration; before preparation, or when the duration is
                // zero, the drag is ignored. For example, a duration of 120000 ms and progress 250
                // give seekTo(30000). The long cast keeps duration * progress from overflowing an
                // int for videos longer than about 35 minutes.
                int duration = prepared ? videoView.getDuration() : 0;
                if (duration > 0) {
                    videoView.seekTo((int) ((long) duration * bar.getProgress() / 1000));
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Orientation changes only when the player reports a real size; a square video
                // counts as landscape.
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    landscape = mp.getVideoWidth() >= mp.getVideoHeight();
                }
                // Posted, so it runs after VideoView has started a play that was asked for before
                // preparation, and keeps updating while it plays.
                handler.removeCallbacks(progressUpdate);
                handler.post(progressUpdate);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play icon again, stops the loop and writes the final position once.
                playPause.setText("\u25B6");
                handler.removeCallbacks(progressUpdate);
                updateProgress();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clearing started makes the next play set the URI again, so tapping the start
                // button retries the load.
                started = false;
                prepared = false;
                titleView.setText("视频加载失败");
                startButton.setVisibility(VISIBLE);
                bottomBar.setVisibility(GONE);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(8), dp(6), dp(8), dp(6));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the title and the thumbnail; playback starts when the play button is tapped. */
    public void setVideoInfo(String title, String thumbnailUrl, String videoUrl, boolean isLive) {
        // Stopping first resets started, so the next play loads the new URL rather than resuming
        // the old one.
        stopPlayback();
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
        this.isLive = isLive;
        titleView.setText(title == null ? "" : title);
        seekBar.setVisibility(isLive ? GONE : VISIBLE);
        thumbnail.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        bottomBar.setVisibility(GONE);
        showThumbnail();
    }

    /** Starts the given video or stream at once, without the thumbnail. */
    public void immediatelyPlay(String videoUrl, boolean isLive) {
        // Unlike setVideoInfo, this leaves the title text untouched; play hides the thumbnail
        // itself.
        stopPlayback();
        this.videoUrl = videoUrl;
        this.isLive = isLive;
        seekBar.setVisibility(isLive ? GONE : VISIBLE);
        play();
    }

    private void showThumbnail() {
        // Needs both the callback and a URL. Since setShowThumbnailCallBack calls this too, the
        // callback and setVideoInfo can be set in either order.
        if (thumbnailCallBack != null && thumbnailUrl != null) {
            thumbnailCallBack.ShowThumbnail(thumbnail, thumbnailUrl);
        }
    }

    private void play() {
        // A null or empty URL makes play a no-op and leaves the start button showing.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        if (!started) {
            started = true;
            prepared = false;
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
        // The controls switch to their playing state at once, even before the video is prepared
        // and shows a frame.
        videoView.start();
        thumbnail.setVisibility(GONE);
        startButton.setVisibility(GONE);
        bottomBar.setVisibility(VISIBLE);
        playPause.setText("\u275A\u275A");
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    public void pause() {
        // When the player cannot pause, the icon and the update loop still change.
        if (videoView.canPause()) {
            videoView.pause();
        }
        playPause.setText("\u25B6");
        handler.removeCallbacks(progressUpdate);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen; the callback is told (false, false). */
    public void ExitFullScreen() {
        // A no-op when not in full screen, so the callback is never told twice.
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        fullScreenButton.setText("\u2922");
        if (fullScreenCallBack != null) {
            fullScreenCallBack.OnFullScream(false, false);
        }
    }

    /** Stops playback and releases the player. */
    public void release() {
        stopPlayback();
    }

    private void stopPlayback() {
        handler.removeCallbacks(progressUpdate);
        // The VideoView's stopPlayback is called only once a URI has been set.
        if (started) {
            videoView.stopPlayback();
        }
        // Resetting both flags means the next play reloads the URL from the start.
        started = false;
        prepared = false;
        playPause.setText("\u25B6");
    }

    private void updateProgress() {
        if (!prepared) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // A live stream or an unknown duration shows only the position, such as 01:05; otherwise
        // both are shown, such as 00:30/02:00.
        if (isLive || duration <= 0) {
            timeView.setText(format(position));
        } else {
            timeView.setText(format(position) + "/" + format(duration));
            // Example: 30000 ms of 120000 ms gives 250 of 1000; the long cast avoids int overflow
            // on long videos.
            seekBar.setProgress((int) ((long) position * 1000 / duration));
        }
    }

    private static String format(int millis) {
        // Minutes are not wrapped into hours, so 3725000 ms becomes 62:05; negative values show
        // 00:00.
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        this.fullScreenCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        this.lightSetCallBack = callBack;
    }

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        this.thumbnailCallBack = callBack;
        // Loads the thumbnail at once if a URL is already set.
        showThumbnail();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the default handling when no callback is set, or before layout, while the
        // height is zero and the drag ratio can't be computed.
        if (lightSetCallBack == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartLight = lightSetCallBack.getWindowLight();
                // Only a press on the left half is claimed; returning false there means the later
                // moves of that gesture are not delivered here.
                return event.getX() < getWidth() / 2f;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises the light by the fraction of the view height travelled:
                // starting from 0.5 on a 1000 px view, moving up 200 px gives 0.7.
                float light = dragStartLight + (dragStartY - event.getY()) / getHeight();
                lightSetCallBack.setWindowLight(Math.max(0.01f, Math.min(1f, light)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending progress run, so the handler stops calling into a detached view.
        handler.removeCallbacks(progressUpdate);
        super.onDetachedFromWindow();
    }
}
