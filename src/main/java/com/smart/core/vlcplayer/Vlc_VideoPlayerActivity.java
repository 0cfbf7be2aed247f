/*
 * Reads the serialized item from the launching intent and shows its title. When the item has a
 * non-empty turnurl, that address plays in a VideoView with the platform's MediaController. Back
 * finishes the screen even without data. Playback pauses in onPause and is stopped in onDestroy
 * before the base class tears down.
 */
package com.smart.core.vlcplayer;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.shifang.R;

/**
 * Stream player opened by NewsUtil.GoVlcPlay for an item of ctype 999, which it hands over whole as
 * the "data" extra. The item's title heads the screen and its turnurl (the stream address) plays in
 * the platform's VideoView.
 */
public class Vlc_VideoPlayerActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.video_view)
    public VideoView videoView;

    /**
     * Null when the extra is missing; the screen then shows no title and plays nothing.
     */
    private NewsInfoList.NewsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlc_player;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        data = (NewsInfoList.NewsInfo) getIntent().getSerializableExtra("data");
        // Set before the null check so that back works even without data.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (data == null) {
            return;
        }
        titleview.setText(data.getTitle());
        // An empty or missing address leaves the title shown and the player idle.
        if (!TextUtils.isEmpty(data.getTurnurl())) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(data.getTurnurl()));
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        // stopPlayback runs before super.onDestroy, so the player is released while the activity
        // is still alive.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
