/*
 * Plays a live or recorded video for one broadcast, polls the server for barrage comments and
 * scrolls them over the video, and offers like, share, comment and barrage-posting controls.
 * initViews reads the broadcast id, wires the player listeners, starts the detail request and
 * starts the polling loop. loadData's response feeds finishLoadData, which picks the stream URL
 * and fills the title, like state and share image. A main-thread Handler re-posts itself every 15
 * seconds to call getDamu, which appends new items to the shared synchronized list. Once the
 * player is prepared, a background thread reads that list by index and pushes one entry per second
 * onto the surface view.
 */
package com.smart.core.tuwenlive;

import android.content.Intent;
import android.graphics.Color;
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

public class BarrageLiveActivity extends RxBaseActivity
        implements View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener {
    @BindView(R.id.live_share)
    public ImageView live_share;
    @BindView(R.id.tuwen_live_zan)
    public ImageView tuwen_live_zan;
    @BindView(R.id.tuwen_live_zancount)
    public TextView tuwen_live_zancount;
    @BindView(R.id.danmu_on)
    public ImageView danmu_on;
    @BindView(R.id.danmu_comment)
    public ImageView danmu_comment;
    @BindView(R.id.fadanmu)
    public ImageView fadanmu;
    @BindView(R.id.fadanmu_text)
    public TextView fadanmu_text;
    @BindView(R.id.mp_player_view)
    public IjkVideoView videoView;
    @BindView(R.id.msv)
    public mSurfaceView msurfaceView;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.bottom_view)
    public View bottom_view;
    @BindView(R.id.live_title)
    public TextView live_title;
    @BindView(R.id.live_pre)
    public ImageView live_pre;
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public TuWenDetail.TuWenDetailData mLiveInfo;
    public ShareTools myshare;
    /**
     * Broadcast id from the "send_int" extra. It is sent as "id" in every request here, and
     * defaults to 0 when the extra is absent.
     */
    private int liveid=0;
    private Random random = new Random();
    /**
     * Written on the main thread by getDamu and read by the barrage thread in startBarrage, which
     * is why it is a synchronized list. It only grows, so items already shown keep their positions
     * and the stored index stays valid.
     */
    private List<DanmuList.DanmuData> danmuDataList = Collections.synchronizedList(new ArrayList<DanmuList.DanmuData>());//全部弹幕列表
    /**
     * One of these colours is picked at random for each barrage line that is drawn.
     */
    private int[] colors = {Color.WHITE, Color.MAGENTA,Color.CYAN, Color.RED, Color.BLUE, Color.GREEN};
    @Override
    public int getLayoutId() {

        // Window features must be requested before the content view is set, so the request is made
        // here rather than in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统自带标题栏
        return R.layout.activity_barrage_live;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Closes the app-wide audio service, when there is one, so its sound does not play over
        // this video.
        if (MyApplication.getAudioService()!=null){
            MyApplication.getAudioService().close();
        }
        //常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle.
        liveid=getIntent().getExtras().getInt("send_int",0);
        //分享
        myshare = new ShareTools(this);
        // Listeners are attached before loadData, so the player already reports prepare, error and
        // completion when finishLoadData sets the URI.
        initVideo();
        loadData();
        // Starts the 15-second barrage polling loop at once, without waiting for the detail
        // response.
        Send();
        back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                }
        );
        live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the detail response has arrived. finishLoadData always
                // assigns ImageCacheAsyncTask once detail is set, so getBmp below has an object to
                // call.
                if (mLiveInfo!= null&&mLiveInfo.getDetail()!= null){
                    // The full share dialog is used only when a picture URL exists and its bitmap
                    // has finished downloading. Otherwise the else branch shares through
                    // Share_weixinfriend with an empty picture URL and no bitmap.
                    if (mLiveInfo.getDetail()!= null
                            &&mLiveInfo.getDetail().getPicurl()!= null
                            &&ImageCacheAsyncTask.getBmp()!= null){
                        StringBuilder builder = new StringBuilder();
                        // The share link is the checked base URL plus "/Gl?id=" followed by the
                        // detail id appended on the next call.
                        AppUtils.appendCheckedUrl("http://www.media.example",builder,"/Gl?id=");
                        //开启分享面板
                        myshare.showShareDialog(mLiveInfo.getDetail()
                                        .getDisplayname(),
                                builder.append(mLiveInfo.getDetail().getId()).toString(),
                                mLiveInfo.getDetail().getPicurl(),
                                mLiveInfo.getDetail()
                                        .getDisplayname(),
                                ImageCacheAsyncTask.getBmp(),
                                mLiveInfo.getDetail().getId(),
                                6);
                    }else {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendCheckedUrl("http://www.media.example",builder,"/Gl?id=");
                        //分享给微信好友
                        myshare.Share_weixinfriend(mLiveInfo.getDetail()
                                        .getDisplayname(),
                                builder.append(mLiveInfo.getDetail().getId()).toString(),
                                "",
                                mLiveInfo.getDetail()
                                        .getDisplayname(),
                                null,
                                mLiveInfo.getDetail().getId(),
                                6);
                    }
                }
            }
        });
        tuwen_live_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like needs a session id, so a user who is not logged in is sent to the login
                // screen instead.
                if (MyApplication.getInstance().getCurrentUser()==null){
                    Intent toLogin=AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    toLogin.setClass(BarrageLiveActivity.this, UserLoginActivity.class);
                    startActivity(toLogin);
                }else {
                    if (mLiveInfo!= null&&mLiveInfo.getDetail()!= null){
                        // The current like flag is passed on, and StartZan uses it to decide
                        // between liking and unliking.
                        StartZan(mLiveInfo.getDetail().getIsdiggs());
                    }
                }
            }
        });
        //评论
        danmu_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuWenLanDialogFragment dialogFragment = new TuWenLanDialogFragment(liveid);
                dialogFragment.show(getSupportFragmentManager(), "TuWenLanDialogFragment");
            }
        });
        //弹幕开关
        danmu_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the surface view is the only barrage on/off state. The barrage
                // thread keeps adding lines while it is hidden, and the post button is swapped for
                // its text label.
                if (msurfaceView.getVisibility() == View.VISIBLE){
                    msurfaceView.setVisibility(View.GONE);
                    danmu_on.setBackgroundResource(R.drawable.danmu_off);
                    fadanmu.setVisibility(View.GONE);
                    fadanmu_text.setVisibility(View.VISIBLE);
                }else {
                    msurfaceView.setVisibility(View.VISIBLE);
                    danmu_on.setBackgroundResource(R.drawable.danmu_on);
                    fadanmu.setVisibility(View.VISIBLE);
                    fadanmu_text.setVisibility(View.GONE);
                }
            }
        });
        //发布弹幕
        fadanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent toLogin=AppUtils.showToastAndNewIntent("登陆后才能发弹幕");
                    toLogin.setClass(BarrageLiveActivity.this, UserLoginActivity.class);
                    startActivity(toLogin);
                } else {
                    CommentDialog dialog = new CommentDialog("发个弹幕吧", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String input) {//回调函数，对dialog输入框中的内容操作
                            startComment(input,liveid);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "CommentDialog");
                }
            }
        });
        // Touches on the video show or hide the overlay controls through MPTouchListener.
        videoView.setOnTouchListener(new MPTouchListener());
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Sends two independent requests: one for the broadcast detail, and one with the same
     * parameters that the existing comment says adds a view. Each map gets a fresh uuid and a
     * signed apitoken built from the timestamp.
     */
    @Override
    public void loadData() {
        //获取基本数据
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate),uuid,map,"apitoken","time",tempDate);
        // The session id is added only when this helper, which also puts the id into the map,
        // returns a non-null user.
        if (AppUtils.putIntAndGetUser(liveid,map,"id") != null) {
            AppUtils.putCurrentSid(map,"sid");
        }
            RetrofitHelper.getTuWenLiveAPI().getgldetail(map
            ).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object entity) throws Exception {
                    // A null entity or a non-1 status leaves mLiveInfo as it was, so the
                    // finishLoadData call below does nothing for a first-time failure.
                    if (entity != null) {
                        TuWenDetail baseInfo = (TuWenDetail) entity;
                        //判断是否成功
                        if (baseInfo.getStatus() == 1) {
                            //设置数据
                            mLiveInfo = baseInfo.getData();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                    }
                    // finishLoadData runs after a response arrives. A network error shows a
                    // toast in the error consumer, which also calls finishLoadData.
                    finishLoadData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                    finishLoadData();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        //浏览量+1
        String tempDate1 = DateUtil.getTempDate();
        HashMap<String, Object> map1 = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(map1,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate1),uuid1,map1,"apitoken","time",tempDate1);
        if (AppUtils.putIntAndGetUser(liveid,map1,"id") != null) {
            AppUtils.putCurrentSid(map1,"sid");
        }
            // Both callbacks are empty, so the result of the view-count request is ignored.
            RetrofitHelper.getTuWenLiveAPI().viewgl(map1)
                    .compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object entity) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });

    }

    /**
     * Chooses the source by detail status. Status 2 plays liveurl, 100 plays recordfile, and 1
     * only shows the live_pre image without setting a URI. Any other status, or an empty URL,
     * leaves the player without a source, so onPrepared and the barrage thread never start.
     */
    @Override
    public void finishLoadData() {
        if (mLiveInfo!= null&&mLiveInfo.getDetail()!= null){
            if (mLiveInfo.getDetail().getStatus() == 2){
                if (mLiveInfo.getDetail().getLiveurl()!= null&&mLiveInfo.getDetail().getLiveurl().length()>0){
                    videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getLiveurl()));
                }
            }else if (mLiveInfo.getDetail().getStatus() == 100){
                if (mLiveInfo.getDetail().getRecordfile()!= null&&mLiveInfo.getDetail().getRecordfile().length()>0){
                    videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getRecordfile()));
                }
            }else if (mLiveInfo.getDetail().getStatus() == 1){
                live_pre.setVisibility(View.VISIBLE);
            }
            videoView.requestFocus();
            live_title.setText(""+mLiveInfo.getDetail().getDisplayname());
            if (mLiveInfo.getDetail().getPicurl() != null&&mLiveInfo.getDetail().getPicurl().length()>0) {
                // Downloads the cover image in the background. The share handler only offers the
                // full dialog once getBmp returns a bitmap.
                ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                ImageCacheAsyncTask.execute(mLiveInfo.getDetail().getPicurl());
            }else {
                // Creates the task anyway, with a null bitmap, so the share handler always finds
                // an object and falls back to the image-less share.
                ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                ImageCacheAsyncTask.setBmp(null);
            }
            // An isdiggs value of 1 means the current user already liked the broadcast. The icon
            // and the count here are the state StartZan later updates.
            if (mLiveInfo.getDetail().getIsdiggs()==1){
                tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
            }else {
                tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
            }
            tuwen_live_zancount.setText(""+mLiveInfo.getDetail().getDiggs());
        }
    }

    @Override
    public void finishLoadMoreData() {

    }
    /**
     * Returns true for every event so the video view receives the whole gesture. The overlay is
     * toggled only when the gesture ends (UP or CANCEL), never on DOWN.
     */
    public class MPTouchListener implements View.OnTouchListener{
        private MPTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction() == MotionEvent.ACTION_UP) {
                    // The back button acts as the reference: if it is hidden, all three overlay
                    // views are shown, and otherwise all are hidden, so they always switch
                    // together.
                    int visibility = back.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                    back.setVisibility(visibility);
                    live_title.setVisibility(visibility);
                    live_title.setVisibility(visibility);
                    bottom_view.setVisibility(visibility);
                }
            }
            return true;
        }
    }
    @Override
    public void onClick(View v) {

    }
    /**
     * Removing both message types stops the polling loop before finishing. Otherwise a pending 110
     * would keep calling getDamu for this activity.
     */
    @Override
    public void onBackPressed() {
        //关闭发送
        mliveHandler.removeMessages(109);
        mliveHandler.removeMessages(110);
        finish();
    }
    /**
     * Posts message 109 right away. Together with the handler this forms the loop 109 → (110 after
     * 15 s) → Send → 109.
     */
    private void Send(){
        Message message = new Message();
        message.what=109;
        mliveHandler.sendMessage(message);
    }
    /**
     * Runs on the main thread. Each 109 schedules the next round before it fetches, so the period
     * stays 15000 ms no matter how long the request takes or whether it fails.
     */
    private Handler mliveHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case 109://开始获取弹幕
                    mliveHandler.sendEmptyMessageDelayed(110,15000);
                    getDamu();
                    break;
                case 110://再次开始获取
                    Send();
                    break;
            }
        }
    };
    /**
     * The type argument is the current isdiggs flag. The server is sent 0 to unlike when it is 1,
     * and 1 to like otherwise. getCurrentUser() is dereferenced, so the caller must check the
     * login first, as the like listener does.
     */
    private void StartZan(final int type){
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate),uuid,map,"apitoken","time",tempDate);
        map.put("id",liveid);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type",type==1?0:1);
        RetrofitHelper.getTuWenLiveAPI().digggl(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object entity) throws Exception {
                                   if (entity != null) {
                                       BaseInfo baseInfo = (BaseInfo) entity;
                                       //判断是否成功
                                       if (baseInfo.getStatus() == 1) {
                                           //已点赞则取消，否则点赞
                                           if (type==1){
                                               ToastHelper.showToastShort("已取消");
                                               // Subtracts the old flag rather than a constant. For
                                               // example, 5 likes with isdiggs 1 becomes 4, and
                                               // with isdiggs 0 it stays 5.
                                               mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() - mLiveInfo.getDetail().getIsdiggs());
                                               mLiveInfo.getDetail().setIsdiggs(0);
                                               //更新点赞状态及数量
                                               tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
                                               tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs()+"");
                                           }else {
                                               ToastHelper.showToastShort("点赞成功");
                                               // Adds one minus the old flag, so a repeated like
                                               // does not double count. For example, 5 with isdiggs
                                               // 0 becomes 6, and 5 with isdiggs 1 stays 5.
                                               mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() + 1 - mLiveInfo.getDetail().getIsdiggs());
                                               mLiveInfo.getDetail().setIsdiggs(1);
                                               //更新点赞状态及数量
                                               tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
                                               tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs()+"");
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
    /**
     * Fetches only barrage items newer than the ones already held and appends them to
     * danmuDataList. Failures are ignored silently, and the next 15-second round simply asks again
     * with the same plid.
     */
    private void getDamu(){
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate),uuid,map,"apitoken","time",tempDate);
        map.put("id",liveid);
        //从最后一条弹幕之后开始获取
        map.put("plid",danmuDataList.size()>0
                ?(Object)Long.valueOf(((DanmuList.DanmuData)AppUtils.getFromEnd(danmuDataList,-1)).getId())
                :Integer.valueOf(0));
        RetrofitHelper.getTuWenLiveAPI().getgldanmumore(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object entity) throws Exception {
                                   if (entity != null) {
                                       DanmuList baseInfo = (DanmuList) entity;
                                       //判断是否成功
                                       if (baseInfo.getStatus() == 1) {
                                           if (baseInfo.getData() != null) {
                                               //弹幕为空
                                               if (danmuDataList.size() == 0) {
                                                   danmuDataList.addAll(baseInfo.getData());
                                               } else {
                                                   //不为空 遍历
                                                   for (int x = 0; x < baseInfo.getData().size(); x++) {
                                                       //追加弹幕
                                                       danmuDataList.add(baseInfo.getData().get(x));
                                                   }
                                               }
                                           }

                                       }
                                   }
                               }},
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }
    /**
     * Only prepare, info, completion and error are registered. onBufferingUpdate is implemented
     * but is not attached here.
     */
    private void initVideo(){
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);

        videoView.setOnErrorListener(this);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    /**
     * Restarts playback when the stream ends, so a recorded file loops. Because this is not a new
     * prepare, no extra barrage thread is started.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        videoView.start();
    }

    @Override
    public void onDestroy() {
        // Clears the polling messages as onBackPressed does, which covers finishes that do not go
        // through the back button.
        mliveHandler.removeMessages(109);
        mliveHandler.removeMessages(110);
        if (videoView != null) {
            // Suspends the player so it releases the stream before the activity is torn down.
            videoView.suspend();
            videoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Playback and barrage rendering both start only once the player is prepared. Each call to
     * startBarrage starts a new thread.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        videoView.start();
        startBarrage();
    }
    /**
     * Position of the next item in danmuDataList to draw. It is read and advanced only by the
     * barrage thread.
     */
    private int danmuIndex = 0;
    private void startBarrage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Draws one pending item per second. When the index has caught up with the list it
                // sleeps 6 seconds before checking again. For example, 3 new items take about 3
                // seconds to appear, followed by idle checks every 6 seconds.
                while (true) {
                    // The thread's only exit is when the surface view field is null.
                    if (msurfaceView == null)//activity结束的时候可能SurfaceView为null,所以加上判断。
                    {
                        Thread.interrupted();
                        return;
                    }
                    if( danmuIndex<danmuDataList.size()){
                        mText text = new mText();
                        text.setText(danmuDataList.get(danmuIndex).getContent());
                        text.setSpeed(3);
                        // Speed 3 and size 40 are fixed, and only the colour varies from one line
                        // to the next.
                        text.setColor(colors[random.nextInt(colors.length)]);
                        text.setSize(40);
                        msurfaceView.add(text);//增加一条弹幕
                        danmuIndex++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            Thread.sleep(6000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    //弹幕发送
    private void startComment(String input,int liveid){
        // Builds the signed parameters, the broadcast id and the session id through the helper
        // chain, then adds the typed text as "content".
        String tempDate = DateUtil.getTempDate();
        HashMap<String,String>c=new HashMap<>();
        String uuid = AppUtils.putRandomUuid(c,"uuid");
        c.put("sid", AppUtils.putAppendedAndGetSid(AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(tempDate),
                uuid,c,"apitoken","time",tempDate),liveid,"",c,"id"));
        c.put("content",input);
        RetrofitHelper.getTuWenLiveAPI()
                .publishdanmu(c)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object entity) throws Exception {
                                   if (entity != null) {
                                       BaseInfo baseInfo = (BaseInfo) entity;
                                       //判断是否成功
                                       if (baseInfo.getStatus() == 1) {
                                           //评论成功
                                           ToastHelper.showToastShort("弹幕发送成功，请等待审核");
                                       } else {
                                           // For a non-1 status, the toast shows the server
                                           // message built by appendMessage from the response.
                                           ToastHelper.showToastShort(AppUtils.appendMessage(baseInfo,new StringBuilder(),""));
                                       }
                                   }
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ToastHelper.showToastShort("弹幕发送失败，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}
