/*
 * Plays one video, taken from the "send_string" extra, in a VideoView with the platform media
 * controls. The progress bar is hidden once the player is prepared or has failed. The position
 * field carries the playback point across pause and resume, and completion resets it so a finished
 * video is not resumed at its end.
 */
package com.smart.shifang.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Full-screen player for one video, given as a URL or a local file path in "send_string". It
 * starts playing at once, with the system media controls; back closes it.
 */
public class PlayVideoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.play_video_view)
    public VideoView mVideoView;
    @BindView(R.id.play_progress)
    public ProgressBar mProgress;

    private String url;
    /**
     * Milliseconds into the video; 0 means onResume does not seek or restart.
     */
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("send_string");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        // An empty url gives a toast and closes the screen before any player is set up.
        if (StringUtil.isEmpty(url)) {
            ToastHelper.showToastShort("视频不存在");
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                finishLoadData();
                // Playback starts here, and only once the source is prepared.
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgress.setVisibility(View.GONE);
                ToastHelper.showToastShort("视频播放失败");
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                position = 0;
            }
        });
        // These schemes go through Uri.parse; anything else, such as "/sdcard/a.mp4", is treated
        // as a file path.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://")
                || url.startsWith("rtsp://") || url.startsWith("content://") || url.startsWith("file://")) {
            mVideoView.setVideoURI(Uri.parse(url));
        } else {
            mVideoView.setVideoPath(url);
        }
    }

    @Override
    public void finishLoadData() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onPause() {
        // Saves the point only while playing. For example, pausing at 12000 ms stores 12000, and
        // onResume then seeks back to 12000 and restarts.
        if (mVideoView.isPlaying()) {
            position = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (position > 0) {
            mVideoView.seekTo(position);
            mVideoView.start();
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before the base onDestroy so that the media player held by the view
        // is released.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
