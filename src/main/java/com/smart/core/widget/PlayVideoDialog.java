/*
 * The constructor only stores the activity and the path; onCreate builds the window, wires the
 * close button, the playback controller and the error handler, and then starts the video, while
 * onStop stops it. mVideoView is the state shared between those two callbacks, so onStop depends
 * on onCreate having run.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Plays one video (a URL or a local path) in a dark full-width dialog with playback controls;
 * closing the dialog stops it.
 */
public class PlayVideoDialog extends Dialog {
    /**
     * Kept apart from the dialog's own context because the MediaController is built from it.
     */
    private final Activity mActivity;
    private final String mPath;
    private VideoView mVideoView;

    public PlayVideoDialog(Activity activity, String path) {
        super(activity, R.style.dialog);
        this.mActivity = activity;
        this.mPath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_video);
        Window window = getWindow();
        if (window != null) {
            // Applied after setContentView so the dialog fills the screen in both directions
            // instead of wrapping the layout.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        mVideoView = findViewById(R.id.play_video_view);
        findViewById(R.id.play_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MediaController controller = new MediaController(mActivity);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showToastShort("视频无法播放");
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog of its own.
                return true;
            }
        });
        // A null or empty path leaves the dialog open with its controls but with nothing loaded.
        if (mPath == null || mPath.length() == 0) {
            ToastHelper.showToastShort("视频不存在");
            return;
        }
        mVideoView.setVideoURI(Uri.parse(mPath));
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards the case where the dialog stops before onCreate assigned the view.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }
}
