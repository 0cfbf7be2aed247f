/*
 * Fetches one news item by id, shows its title, date, image and HTML text, and streams its media
 * URL through a MediaPlayer. Playback starts only once preparation has finished and the activity
 * is in the foreground: prepared, resumed and startPending decide whether onPrepared starts at
 * once or leaves the start to onResume. A main-thread task repeats every 500 ms to move the seek
 * bar and the time label, and onDestroy stops that task and releases the player. Playing is shown
 * by the selected state of the play button.
 */
package com.smart.shifang.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Audio news detail (音频): loads the item by id ("send_int") and plays its media URL, with a
 * play/pause button, a seek bar and the article text below.
 */
public class AudioDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.audio_title)
    public TextView audio_title;
    @BindView(R.id.audio_time)
    public TextView audio_time;
    @BindView(R.id.audio_img)
    public ImageView audio_img;
    @BindView(R.id.audio_play)
    public ImageView audio_play;
    @BindView(R.id.audio_seekbar)
    public SeekBar audio_seekbar;
    @BindView(R.id.audio_progress_text)
    public TextView audio_progress_text;
    @BindView(R.id.audio_content)
    public TextView audio_content;

    /**
     * Stays -1 when the intent carries no "send_int" extra, and that -1 is then sent as the id.
     */
    private int newsid = -1;
    private String mediaurl;
    private MediaPlayer mPlayer;
    /**
     * True from onPrepared until an error; UI calls check it, since MediaPlayer rejects start,
     * seekTo and getDuration before preparation.
     */
    private boolean prepared = false;
    private boolean resumed = false;
    /**
     * Set when preparation ends while the activity is paused, so onResume starts playback instead.
     */
    private boolean startPending = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && prepared) {
                // The max is set on every tick because the duration is known only after
                // preparation; seek bar units are milliseconds, so progress maps straight to
                // seekTo.
                audio_seekbar.setMax(mPlayer.getDuration());
                audio_seekbar.setProgress(mPlayer.getCurrentPosition());
                audio_progress_text.setText(format(mPlayer.getCurrentPosition()) + "/" + format(mPlayer.getDuration()));
            }
            // Reposts itself unconditionally, so it runs until onDestroy removes it, even after an
            // error cleared prepared.
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getIntExtra("send_int", -1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        audio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        audio_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek: the timer's setProgress also fires this callback with
                // fromUser false, and seeking on it would fight playback.
                if (fromUser && mPlayer != null && prepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The app-wide radio stops so the two do not play together.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", newsid);
        // The call runs on the io scheduler and is delivered on the main thread, where the views
        // are set; bindToLifecycle drops it once the activity ends.
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        NewsDetailInfo info = (NewsDetailInfo) o;
                        // A null reply or missing data leaves mediaurl null and creates no player,
                        // so the play button stays enabled but togglePlay does nothing.
                        if (info != null && info.getData() != null) {
                            NewsDetailInfo.DetailInfo detail = info.getData();
                            audio_title.setText(detail.getTitle());
                            // The server time is multiplied by 1000 into a long, e.g. 1500 becomes
                            // 1500000 ms, before DateUtil formats it.
                            audio_time.setText(DateUtil.getDate(detail.getTime() * 1000L));
                            GlideApp.with(AudioDetailActivity.this).load(detail.getImg())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.defaut640_360)
                                    .into(audio_img);
                            if (detail.getContent() != null) {
                                audio_content.setText(Html.fromHtml(detail.getContent()));
                            }
                            mediaurl = detail.getMediaurl();
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败,请稍后重试");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // A URL that StringUtil counts as empty disables the play button, and no player is
        // created.
        if (StringUtil.isEmpty(mediaurl)) {
            audio_play.setEnabled(false);
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (resumed) {
                    mp.start();
                    audio_play.setSelected(true);
                } else {
                    startPending = true;
                }
                // The progress task is first posted here, once per player, so the seek bar stays
                // idle until the media is ready.
                mHandler.post(mProgressTask);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio_play.setSelected(false);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                audio_play.setSelected(false);
                ToastHelper.showToastShort("音频播放失败");
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mediaurl);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            ToastHelper.showToastShort("音频播放失败");
        }
    }

    private void togglePlay() {
        // Taps before preparation, after an error, or with no player are ignored.
        if (mPlayer == null || !prepared) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            audio_play.setSelected(false);
        } else {
            mPlayer.start();
            audio_play.setSelected(true);
        }
    }

    /**
     * Clamps negatives to zero and does not wrap minutes: 125300 ms gives 125 s, "02:05", and
     * 3725000 ms gives "62:05".
     */
    private static String format(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (startPending && mPlayer != null && prepared) {
            startPending = false;
            mPlayer.start();
            audio_play.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        // Pausing here does not set startPending, so after returning the audio stays paused until
        // the user taps play.
        resumed = false;
        if (mPlayer != null && prepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            audio_play.setSelected(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The task is removed first; otherwise its reposting loop would keep the activity
        // referenced after destruction.
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
