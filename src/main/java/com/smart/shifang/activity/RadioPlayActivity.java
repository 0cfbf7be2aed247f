/*
 * Plays a list of live radio stations, one MediaPlayer at a time, with curIndex, mPlayer and
 * prepared as the shared state. initViews reads the station list and start index from the intent,
 * wires the list and the three buttons, closes the app-wide audio service and calls loadData.
 * Every station change goes through loadData, which shows the station, releases the old player and
 * prepares a new one asynchronously. onPrepared then starts playback and sets prepared, and only
 * after that does togglePlay act. The selected state of radio_play mirrors whether audio is
 * playing.
 */
package com.smart.shifang.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Radio player (广播直播): plays one station of the list handed over as "bean", starting with the
 * one at "index"; previous/next and the station list switch stations, the middle button pauses.
 */
public class RadioPlayActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.radio_img)
    public ImageView radio_img;
    @BindView(R.id.radio_name)
    public TextView radio_name;
    @BindView(R.id.radio_play)
    public ImageView radio_play;
    @BindView(R.id.radio_prev)
    public ImageView radio_prev;
    @BindView(R.id.radio_next)
    public ImageView radio_next;
    @BindView(R.id.radio_list)
    public ListView radio_list;

    /**
     * Filled once in initViews and never changed afterwards, so list positions and indices stay
     * aligned for the life of the screen.
     */
    private final List<LiveList.Liveinfor> programs = new ArrayList<>();
    /**
     * Index into programs; initViews, the list and the prev/next wrap keep it within range
     * whenever programs is non-empty.
     */
    private int curIndex = 0;
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and the next release or error; togglePlay does nothing while it
     * is false.
     */
    private boolean prepared = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        Serializable list = getIntent().getSerializableExtra("bean");
        // A missing extra or one that is not a List leaves programs empty, and loadData then shows
        // the empty-content toast.
        if (list instanceof List) {
            programs.addAll((List<LiveList.Liveinfor>) list);
        }
        curIndex = getIntent().getIntExtra("index", 0);
        // An out-of-range index falls back to the first station, e.g. index 5 with 3 stations
        // becomes 0. With an empty list it is also 0, which loadData never uses.
        if (curIndex < 0 || curIndex >= programs.size()) {
            curIndex = 0;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The titles are built in the same order as programs, so a clicked row position is
        // directly the station index.
        List<String> names = new ArrayList<>();
        for (LiveList.Liveinfor info : programs) {
            names.add(info.getTitle());
        }
        radio_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        radio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curIndex = position;
                loadData();
            }
        });
        radio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        radio_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check avoids a modulo by zero on an empty list.
                if (programs.size() > 0) {
                    // Adding the size keeps the left operand non-negative, since Java's % keeps
                    // the sign of the dividend: with 4 stations, 0 becomes (0 - 1 + 4) % 4 = 3,
                    // the last one.
                    curIndex = (curIndex - 1 + programs.size()) % programs.size();
                    loadData();
                }
            }
        });
        radio_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (programs.size() > 0) {
                    // Wraps past the end: with 4 stations, 3 becomes (3 + 1) % 4 = 0.
                    curIndex = (curIndex + 1) % programs.size();
                    loadData();
                }
            }
        });
        // The app-wide radio service stops so only this player sounds.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        // Called last, after the service has been closed, so the first stream does not overlap it.
        loadData();
    }

    /**
     * Shows the current station and starts its stream.
     */
    @Override
    public void loadData() {
        if (programs.isEmpty()) {
            ToastHelper.showToastShort("暂无内容");
            return;
        }
        // curIndex is in range here, because programs is non-empty at this point.
        LiveList.Liveinfor live = programs.get(curIndex);
        titleview.setText(live.getTitle());
        radio_name.setText(live.getTitle());
        GlideApp.with(this).load(live.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .into(radio_img);
        radio_list.setItemChecked(curIndex, true);
        // The previous player is released before the URL check, so switching to a station with no
        // address still stops the old stream and clears the button.
        releasePlayer();
        if (StringUtil.isEmpty(live.getLive())) {
            ToastHelper.showToastShort("暂无直播地址");
            return;
        }
        // A fresh player for every station; prepareAsync below returns at once, and playback
        // begins only in onPrepared.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared is set before start so that togglePlay works from this point on;
                // finishLoadData then marks the button as playing.
                prepared = true;
                mp.start();
                finishLoadData();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                radio_play.setSelected(false);
                ToastHelper.showToastShort("播放失败");
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(live.getLive());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            ToastHelper.showToastShort("播放失败");
        }
    }

    private void togglePlay() {
        // Pausing or starting before preparation would be an invalid MediaPlayer state, so the
        // toggle waits for onPrepared.
        if (mPlayer == null || !prepared) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            radio_play.setSelected(false);
        } else {
            mPlayer.start();
            radio_play.setSelected(true);
        }
    }

    /**
     * Can be called repeatedly: with no player it only resets the flag and the button.
     */
    private void releasePlayer() {
        prepared = false;
        radio_play.setSelected(false);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Called from onPrepared once playback has started.
     */
    @Override
    public void finishLoadData() {
        radio_play.setSelected(true);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy so no audio outlives the screen.
        releasePlayer();
        super.onDestroy();
    }
}
