/*
 * Plays a live or recorded video in portrait with a scrolling barrage (danmu) overlay, plus
 * liking, sharing and sending barrage. initViews reads the live id, wires the player and buttons,
 * calls loadData for the detail and starts the barrage polling loop through Send. finishLoadData
 * picks the video source from the detail status. mliveHandler then alternates messages 109 and 110
 * to fetch new barrage into danmuDataList every 15 seconds. Once the video is prepared, a
 * background thread reads that list through danmuIndex and adds each entry to msurfaceView.
 */
package com.smart.core.tuwenlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Besides button clicks, initVideo registers this activity as videoView's prepared, info,
 * completion and error listener.
 */
public class BarrageLivePortraitActivity extends RxBaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener {


    /**
     * No source is set until finishLoadData sees a detail whose status carries a live or record
     * URL.
     */
    @BindView(R.id.mp_player_view)
    public IjkVideoView videoView;

    @BindView(R.id.tuwen_live_zan)
    public ImageView tuwen_live_zan;


    @BindView(R.id.tuwen_live_zancount)
    public TextView tuwen_live_zancount;

    @BindView(R.id.live_title)
    public TextView live_title;

    @BindView(R.id.live_pre)
    public ImageView live_pre;

    /**
     * Surface the barrage thread adds text items to; danmu_on toggles its visibility.
     */
    @BindView(R.id.msv)
    public mSurfaceView msurfaceView;

    /**
     * Created in finishLoadData. The share click uses its bitmap, when present, to choose the
     * share dialog over the WeChat friend share.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    @BindView(R.id.live_share)
    public ImageView live_share;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.bottom_view)
    public View bottom_view;
    @BindView(R.id.right_view)
    public View right_view;

    /**
     * Stays null until the detail request returns status 1, so every handler checks it and its
     * detail before use.
     */
    public TuWenDetail.TuWenDetailData mLiveInfo;

    public ShareTools myshare;

    /**
     * Shows or hides the overlay controls on a tap. Returning true for every event, ACTION_DOWN
     * included, makes videoView receive the rest of the gesture, so the later UP arrives here.
     */
    public class MPTouchListener implements View.OnTouchListener {
        private MPTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {


            // DOWN is consumed but ignored; only UP or CANCEL toggles, so one tap flips the
            // controls once.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // The back button's visibility is the only state kept. The title, bottom and
                    // right views are set to match it, so they stay in step.
                    if (back.getVisibility() == View.GONE) {
                        back.setVisibility(View.VISIBLE);
                        live_title.setVisibility(View.VISIBLE);
                        live_title.setVisibility(View.VISIBLE);

                        bottom_view.setVisibility(View.VISIBLE);
                        right_view.setVisibility(View.VISIBLE);
                    } else {
                        back.setVisibility(View.GONE);
                        live_title.setVisibility(View.GONE);
                        live_title.setVisibility(View.GONE);

                        bottom_view.setVisibility(View.GONE);
                        right_view.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Filled from the intent extra "send_int" (default 0) and sent as "id" in every request here.
     */
    private int liveid = 0;

    @Override
    public int getLayoutId() {
        // Android accepts requestWindowFeature only before a content view is installed, which this
        // layout-id hook precedes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_barrage_live_portrait;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Closes the app's audio service, if one exists, before this screen's video begins.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        // Keeps the screen on and drops the status bar while watching.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The launching intent must carry extras; getExtras() is dereferenced directly.
        liveid = getIntent().getExtras().getInt("send_int", 0);
        myshare = new ShareTools(this);
        // Listeners are attached before loadData can set a source, and Send starts the barrage
        // polling loop right away, independent of the detail request.
        initVideo();
        loadData();
        Send();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With a downloaded cover bitmap the full share dialog is shown; otherwise the
                // WeChat friend share is used with an empty image URL and null bitmap. Both links
                // are the builder filled by AppUtils.appendPair followed by the detail id.
                if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                    if (mLiveInfo.getDetail() != null && mLiveInfo.getDetail().getPicurl() != null && ImageCacheAsyncTask.getBmp() != null) {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendPair("http://www.newsportal.example", builder, "/Gl?id=");
                        myshare.showShareDialog(mLiveInfo.getDetail().getDisplayname(), builder.append(mLiveInfo.getDetail().getId()).toString(), mLiveInfo.getDetail().getPicurl(), mLiveInfo.getDetail().getDisplayname(), ImageCacheAsyncTask.getBmp(), mLiveInfo.getDetail().getId(), 6);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendPair("http://www.newsportal.example", builder, "/Gl?id=");
                        myshare.Share_weixinfriend(mLiveInfo.getDetail().getDisplayname(), builder.append(mLiveInfo.getDetail().getId()).toString(), "", mLiveInfo.getDetail().getDisplayname(), null, mLiveInfo.getDetail().getId(), 6);
                    }
                }


            }
        });

        tuwen_live_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking requires a logged-in user; otherwise the login screen opens. The current
                // isdiggs flag is passed so StartZan knows whether this click likes or cancels.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(BarrageLivePortraitActivity.this, UserLoginActivity.class);
                    BarrageLivePortraitActivity.this.startActivity(intent);
                } else {
                    if (mLiveInfo != null) {
                        if (mLiveInfo.getDetail() != null) {
                            StartZan(mLiveInfo.getDetail().getIsdiggs());//开始点赞
                        }
                    }
                }

            }
        });

        danmu_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment dialog receives liveid so it loads this live's comments.
                TuWenPorDialogFragment mTuWenPorDialogFragment = new TuWenPorDialogFragment(liveid);

                mTuWenPorDialogFragment.show(BarrageLivePortraitActivity.this.getSupportFragmentManager(), "TuWenPorDialogFragment");
            }
        });

        danmu_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the barrage surface also swaps the send icon for its text label, and
                // showing it swaps them back, so the two buttons always match the surface.
                if (msurfaceView.getVisibility() == View.VISIBLE) {
                    msurfaceView.setVisibility(View.GONE);
                    danmu_on.setBackgroundResource(R.drawable.danmu_off);
                    fadanmu.setVisibility(View.GONE);
                    fadanmu_text.setVisibility(View.VISIBLE);

                } else {
                    msurfaceView.setVisibility(View.VISIBLE);
                    danmu_on.setBackgroundResource(R.drawable.danmu_on);
                    fadanmu.setVisibility(View.VISIBLE);
                    fadanmu_text.setVisibility(View.GONE);
                }
            }
        });

        fadanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending barrage also requires login. CommentDialog hands the typed text to
                // startComment together with liveid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能发弹幕");
                    intent.setClass(BarrageLivePortraitActivity.this, UserLoginActivity.class);
                    BarrageLivePortraitActivity.this.startActivity(intent);
                } else {

                    new CommentDialog("发个弹幕吧",new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String input) {
                            startComment(input, liveid);
                        }
                    }).show(getSupportFragmentManager(),"CommentDialog");

                }
            }
        });


        videoView.setOnTouchListener(new BarrageLivePortraitActivity.MPTouchListener());
    }

    @Override
    public void loadData() {

        // Every request in this class uses the same signing steps: a timestamp, a random uuid
        // stored under "uuid", and "apitoken" and "time" computed from them by AppUtils.
        String temp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String key = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(temp), key, params, "apitoken", "time", temp);

        // The sid is added only when putIntAndGetUser returns a non-null user, so anonymous
        // viewers can still load the detail.
        if (AppUtils.putIntAndGetUser(this.liveid, params, "id") != null) {
            AppUtils.putSid(params, "sid");
        }


        // bindToLifecycle ties the request to this activity. Work runs on the io scheduler and
        // results return on the main thread, where views are touched.
        RetrofitHelper.getTuWenLiveAPI().getgldetail(params).compose(this.<TuWenDetail>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<TuWenDetail>() {
                    @Override
                    public void accept(TuWenDetail data) throws Exception {
                        // Only status 1 stores the detail; any other status shows the server
                        // message. finishLoadData runs either way and on network errors, and it
                        // checks for a null mLiveInfo.
                        if (data != null) {
                            if (data.getStatus() == 1) {
                                mLiveInfo = data.getData();
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }


                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // A second, separately signed request to viewgl. All its callbacks are empty, so its
        // result never affects this screen.
        String temp2 = DateUtil.getTempDate();
        HashMap<String, Object> params2 = new HashMap<>();
        String key2 = AppUtils.putRandomUuid(params2, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(temp2), key2, params2, "apitoken", "time", temp2);

        if (AppUtils.putIntAndGetUser(this.liveid, params2, "id") != null) {
            AppUtils.putSid(params2, "sid");
        }


        RetrofitHelper.getTuWenLiveAPI().viewgl(params2).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

        if (mLiveInfo != null) {
            if (mLiveInfo.getDetail() != null) {

                // Status 2 plays liveurl and status 100 plays recordfile, each only if non-empty.
                // Status 1 only shows the live_pre view. Any other status leaves the player
                // without a source.
                if (mLiveInfo.getDetail().getStatus() == 2) {

                    if (mLiveInfo.getDetail().getLiveurl() != null && mLiveInfo.getDetail().getLiveurl().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getLiveurl()));
                    }

                } else if (mLiveInfo.getDetail().getStatus() == 100) {

                    if (mLiveInfo.getDetail().getRecordfile() != null && mLiveInfo.getDetail().getRecordfile().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getRecordfile()));
                    }

                } else if (mLiveInfo.getDetail().getStatus() == 1) {
                    live_pre.setVisibility(View.VISIBLE);
                }


                videoView.requestFocus();

                this.live_title.setText(mLiveInfo.getDetail().getDisplayname() + "");


                // When picurl is empty a task is still created, with a null bitmap, so the share
                // click has a non-null object to call getBmp on.
                if (mLiveInfo.getDetail().getPicurl() != null && mLiveInfo.getDetail().getPicurl().length() > 0) {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(this);

                    ImageCacheAsyncTask.execute(mLiveInfo.getDetail().getPicurl());

                } else {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                    ImageCacheAsyncTask.setBmp(null);
                }
                // An isdiggs of 1 shows the filled like icon; any other value shows the plain one.
                if (mLiveInfo.getDetail().getIsdiggs() == 1) {
                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
                } else {
                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
                }
                tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");

            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Removing both polling messages breaks the 109/110 cycle before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        this.mliveHandler.removeMessages(109);
        this.mliveHandler.removeMessages(110);
        this.finish();

    }

    /**
     * zantype is the current isdiggs flag. A value of 1 sends type 0 to cancel the like; any other
     * value sends type 1 to like.
     */
    private void StartZan(final int zantype) {


        String temp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String key = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(temp), key, params, "apitoken", "time", temp);

        params.put("id", liveid);
        // Assumes a logged-in user; the only caller checks getCurrentUser first.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", zantype == 1 ? 0 : 1);

        RetrofitHelper.getTuWenLiveAPI().digggl(params).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        if (data != null) {

                            if (data.getStatus() == 1) {

                                // Local state changes only after status 1. The count moves by
                                // one only when the flag changes and the icon follows, so the UI
                                // matches the server without reloading the detail.
                                if (zantype == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    // Example: diggs 10 with isdiggs 1 becomes 9; with isdiggs
                                    // already 0 it stays 10.
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() - mLiveInfo.getDetail().getIsdiggs());
                                    mLiveInfo.getDetail().setIsdiggs(0);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Example: diggs 10 with isdiggs 0 becomes 11; if isdiggs were
                                    // already 1 it stays 10.
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() + 1 - mLiveInfo.getDetail().getIsdiggs());
                                    mLiveInfo.getDetail().setIsdiggs(1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                }

                            } else {
                                ToastHelper.showToastShort(data.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Used by the barrage thread to pick a colour from colors.
     */
    private Random random = new Random();

    /*发送弹幕评论*/
    private void startComment(String content, int id) {


        // The parameters map holds strings here. The sid value comes back from
        // putAppendedAndGetSid, which also fills the signature and id.
        String temp = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String key = AppUtils.putRandomUuid(params, "uuid");


        StringBuilder data = AppUtils.newStringBuilder(temp);

        String pams = AppUtils.putAppendedAndGetSid(AppUtils.putSignedAndNewBuilder(data, key, params, "apitoken", "time", temp), id, "", params, "id");

        params.put("sid", pams);
        params.put("content", content);


        RetrofitHelper.getTuWenLiveAPI().publishdanmu(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        if (data != null) {

                            if (data.getStatus() == 1) {

                                // A status of 1 means the barrage was accepted for review. It does
                                // not appear until a later getDamu fetch returns it.
                                ToastHelper.showToastShort("弹幕发送成功，请等待审核");
                            } else {
                                ToastHelper.showToastShort(AppUtils.appendMessage(data, new StringBuilder(), ""));
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("弹幕发送失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Drives barrage polling on the main thread. Message 109 fetches and schedules 110 fifteen
     * seconds later, and 110 calls Send, which posts 109 again. The loop continues until both
     * codes are removed.
     */
    private Handler mliveHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 109:
                    // The next cycle is scheduled before the fetch, so a failed or slow request
                    // does not stop polling.
                    mliveHandler.sendEmptyMessageDelayed(110, 15 * 1000);
                    //刷新弹幕数据
                    getDamu();

                    break;

                case 110:
                    Send();
                    break;
            }
        }
    };

    /**
     * Posts message 109 for immediate handling. It is called once from initViews and afterwards
     * only through message 110.
     */
    private void Send() {
        Message message = new Message();
        message.what = 109;
        mliveHandler.sendMessage(message);
    }

    /**
     * Wrapped with Collections.synchronizedList because the main thread appends to it while the
     * barrage thread reads it. It only grows, and items are appended in the order received.
     */
    private List<DanmuList.DanmuData> danmuDataList = Collections.synchronizedList(new ArrayList<DanmuList.DanmuData>());

    private void getDamu() {


        String temp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String key = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(temp), key, params, "apitoken", "time", temp);

        params.put("id", liveid);

        // The id of the item returned by AppUtils.getFromEnd(danmuDataList, -1) is sent as "plid";
        // an empty list sends 0. Example: after items with ids 5, 6 and 7, the next request sends
        // plid 7.
        params.put("plid", danmuDataList.size() > 0 ? (Object) Long.valueOf(((DanmuList.DanmuData) AppUtils.getFromEnd(danmuDataList, -1)).getId()) : Integer.valueOf(0));


        RetrofitHelper.getTuWenLiveAPI().getgldanmumore(params).compose(this.<DanmuList>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DanmuList>() {
                    @Override
                    public void accept(DanmuList data) throws Exception {
                        if (data != null) {

                            if (data.getStatus() == 1) {

                                if (data.getData() != null) {
                                    // Both branches append in server order, so items already shown
                                    // keep their positions and danmuIndex stays valid.
                                    if (danmuDataList.size() == 0) {
                                        danmuDataList.addAll(data.getData());
                                    } else {
                                        for (int i = 0; i < data.getData().size(); i++) {
                                            danmuDataList.add(data.getData().get(i));
                                        }
                                    }
                                }

                            }

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onClick(View view) {

    }

    private void initVideo() {

        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

    }

    @BindView(R.id.fadanmu)
    public ImageView fadanmu;
    @BindView(R.id.fadanmu_text)
    public TextView fadanmu_text;

    @BindView(R.id.danmu_on)
    public ImageView danmu_on;

    @BindView(R.id.danmu_comment)
    public ImageView danmu_comment;


    /**
     * Six colours; each barrage item gets one chosen at random.
     */
    private int[] colors = new int[]{android.graphics.Color.WHITE, android.graphics.Color.MAGENTA,
            android.graphics.Color.CYAN, android.graphics.Color.RED,
            android.graphics.Color.BLUE, android.graphics.Color.GREEN};

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarts playback when the stream ends, so the video loops.
        videoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // A toast is the only handling of a player error; false is returned to the player.
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback and the barrage thread both start here, so barrage does not scroll before the
        // video is prepared. Each call to onPrepared starts another thread.
        videoView.start();
        startBarrage();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onDestroy() {
        // Stops the polling loop and suspends the player before the base class tears the activity
        // down.
        this.mliveHandler.removeMessages(109);
        this.mliveHandler.removeMessages(110);
        if (videoView != null) {
            videoView.suspend();
            videoView.setVisibility(View.GONE);
        }
        super.onDestroy();

    }

    /**
     * Index of the next list item to display. Only the barrage thread reads and increments it, so
     * each item is shown once.
     */
    private int danmuIndex = 0;

    /**
     * Each pass of the loop either shows the next unread item, with speed 3, size 40 and a random
     * colour, and then waits 1 second, or waits 6 seconds when nothing new is queued. Example:
     * three new items appear over about 3 seconds.
     */
    private void startBarrage() {

        new Thread() {
            public void run() {
                while (true) {

                    // The loop ends only when msurfaceView is null; otherwise it keeps polling the
                    // list.
                    if (msurfaceView == null) {
                        interrupted();
                        break;
                    }
                    // size() is read each pass, so items the main thread appends after
                    // startBarrage are picked up without restarting.
                    if (danmuIndex < danmuDataList.size()) {


                        mText text = new mText();
                        text.setText(danmuDataList.get(danmuIndex).getContent());

                        text.setSpeed(3);


                        text.setColor(colors[random.nextInt(colors.length)]);
                        text.setSize(40);
                        msurfaceView.add(text);

                        danmuIndex++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {


                        try {
                            Thread.sleep(6000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }.start();

    }
}
