/*
 * Runs a full-screen vertical video feed in which a RecyclerView pages one item at a time and a
 * single shared MediaPlayerTool is bound to whichever item is snapped into view. initViews takes
 * the list, start index and zone id from the intent extras, builds the list, then posts a scroll
 * to the start index and the first playback once layout is done. When scrolling goes idle, the
 * listener either plays the newly snapped item or, on the last item, fetches the next page first.
 * playVisibleVideo connects the snapped holder's widgets to the player and to the like and comment
 * requests. The lifecycle hooks reset or restart the player, and currentView records which item
 * the player is bound to.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cloudnewyear.MediaPlayerTool;
import com.smart.core.cloudnewyear.Util;
import com.smart.core.cloudnewyear.VideoTouchView;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.z.LoggerEx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
  *
  * 描述：仿抖音效果点播界面
  */
public class ScrollVodActivity extends RxBaseActivity {

  @BindView(R.id.iv_close)
  public ImageView iv_close;

  @BindView(R.id.rv_video_detail)
  public RecyclerView rv_video_detail;
  private ScrollVodAdapter videoAdapter;
  /**
   * Replaced in initViews by the list from the intent and later appended to by LoadNext. The
   * adapter keeps a reference to this list, so it must be assigned before initView builds the
   * adapter.
   */
  private List<CircleItem.Circle>  dataList = new ArrayList<>();
  /**
   * Stays true until the first window focus change, so the first onResume does not start playback;
   * that first playback comes from the runnable posted in initViews.
   */
  public boolean isFirstFocus = true;
  //是否已调用 finish
  public boolean isFinished;
  private PagerSnapHelper pagerSnapHelper;
  /**
   * 当前正在播放位置
   */
  private int playPosition = 0;
  /**
   * Built from an int extra and sent as "zoneid" when the next page is fetched.
   */
  private String Zoneid = "";
  private String title = "";
  /**
   * 当前界面item
   */
  public View currentView;
  /**
   * Comes from MediaPlayerTool.getInstance(), so it may already be playing when this screen opens;
   * isPlaying() then decides between resuming and starting fresh.
   */
  private MediaPlayerTool mMediaPlayerTool;
  private LinearLayoutManager linearLayoutManager;
  /**
   * Seek target while dragging on the video: taken from the current position when a drag starts,
   * moved by changeProgressText, and applied on finger up.
   */
  public long seekPosition; //滑动进度

  private ShareTools myshare;
  private void initView() {
      // Closes the app's audio service, if one exists, before video playback is set up.
      if (MyApplication.getAudioService() != null){
          MyApplication.getAudioService().close();
      }
      linearLayoutManager = new LinearLayoutManager(this);
      rv_video_detail.setLayoutManager(linearLayoutManager);

      // Makes every fling settle on exactly one item, so findSnapView gives the single item to
      // play.
      pagerSnapHelper = new PagerSnapHelper();
      //只针对RecyclerView
      pagerSnapHelper.attachToRecyclerView(rv_video_detail);
      videoAdapter = new ScrollVodAdapter(rv_video_detail, dataList);
      rv_video_detail.setAdapter(videoAdapter);
      rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              // Acts only once scrolling has settled, because only then is the snap view final.
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                  View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                  if (snapView == null) {
                      return;
                  }
                  int position = linearLayoutManager.getPosition(snapView);
                  if (position < 0) {
                      return;
                  }

                  //数据已经消耗掉了的情况
                  if (position + 1 >= dataList.size()) {
                      LoadNext();
                      return;
                  }

                  // A small drag that snaps back to the item already playing leaves playback
                  // alone.
                  if (snapView == currentView) {
                      return;
                  }

                  playVisibleVideo(false);
              }
          }
      });

      iv_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
  }

    /**
     * 加载下一页的数据
     * 加载结束后，若当前可见的item不是正在播放的item，则播放它
     */
    private void LoadNext() {
      // Every request in this screen is signed the same way: a fresh uuid, the current time
      // string, and an apitoken made by StringUtil.md5 from the time plus the app's api token,
      // together with that uuid.
      String tempDate = DateUtil.getTempDate();
      HashMap<String, Object> maps = new HashMap<>();
      String uuid = UUID.randomUUID().toString();
      maps.put("uuid", uuid);
      maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
      maps.put("time", tempDate);
      maps.put("zoneid",Zoneid);
      maps.put("subid",0);
      // Uses the id of the last loaded item as the paging cursor. The list is never empty here,
      // because this is only reached from a valid snapped position.
      maps.put("id",dataList.get(dataList.size() - 1).getId());
      if (MyApplication.getInstance().getCurrentUser() != null){
          maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
      }
      // bindToLifecycle() drops the result once the activity's lifecycle ends, so the callbacks do
      // not touch views after the screen is gone.
      RetrofitHelper.getCircleAPI().getzoneinfolistmore (maps)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((result) ->  {
              if (result != null){
                  CircleItem resultData = result;
                  if (resultData.getStatus() == 1) {
                      if (resultData.getData() != null){
                          dataList.addAll(resultData.getData());
                          videoAdapter.notifyDataSetChanged();
                          View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                          // Checks that the snapped item is not already bound, then waits 500 ms
                          // so the RecyclerView can lay out the new items before the holder is
                          // looked up.
                          if (snapView != currentView) {
                              rv_video_detail.postDelayed(() -> playVisibleVideo(false), 500);
                          }
                      }
                  }else {
                      // A status other than 1 adds nothing, but the snapped last item is still
                      // played so the feed does not stall.
                      View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                      if (snapView != currentView) {
                          playVisibleVideo(false);
                      }
                  }
              }

          }, (error) -> {
              // A network error falls back the same way and plays the snapped item.
              View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
              if (snapView != currentView) {
                  playVisibleVideo(false);
              }
          },()->{
          });

    }

    /**
     * 播放可见的点播视频
     * @param isResumePlay 是否继续播放器中正在播放的视频
     */
  private void playVisibleVideo(boolean isResumePlay) {
    View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
    if (snapView == null) {
      return;
    }
    int position = linearLayoutManager.getPosition(snapView);
    if (position < 0) {
      return;
    }

    // 不是继续播放，先重置播放器
    if (!isResumePlay) {
      // 彻底重置mediaPlayer
      mMediaPlayerTool.reset();
    }

    if (rv_video_detail == null) {
      return;
    }

    // Records the bound item before any listeners are attached, so the scroll listener's same-view
    // check sees it.
    currentView = snapView;
    final ScrollVodAdapter.ScrollViewHolder holder = (ScrollVodAdapter.ScrollViewHolder) rv_video_detail.getChildViewHolder(snapView);
    ProgressBar loading = holder.pb_video;
    // Resume branch: the player already holds a decoded video, so the spinner and cover are hidden
    // at once and the player's known rotation and size are applied.
    if(isResumePlay){
      loading.setVisibility(View.GONE);
      holder.iv_cover.setVisibility(View.GONE);
      holder.playTextureView.setRotation(mMediaPlayerTool.getRotation());
      holder.playTextureView.setVideoSize(mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
      setVideoSize(holder, mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
    }else{
      // 开始加载视频内容
      loading.setVisibility(View.VISIBLE);
      holder.iv_cover.setVisibility(View.VISIBLE);
      // Release, init and set data source give each newly snapped item a fresh player loaded with
      // that item's media url.
      mMediaPlayerTool.release();
      mMediaPlayerTool.initMediaPLayer();
      mMediaPlayerTool.setDataSource(dataList.get(position).getMediaurl());
      // 访问viewzone接口，统计数量
      sendRecord(dataList.get(position).getId());
    }

    holder.videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
      @Override
      public void onClick() {
        // A tap toggles playback; the play_pause icon is shown only while paused.
        if(mMediaPlayerTool.isPlaying()) {
          holder.play_pause.setVisibility(View.VISIBLE);
          mMediaPlayerTool.pause();
        }else{
          holder.play_pause.setVisibility(View.GONE);
          mMediaPlayerTool.start();
        }
      }

      @Override
      public void onSlide(float distance) {
        if(mMediaPlayerTool == null) {
          return;
        }
        // The first slide event, while the overlay is still hidden, snapshots the current
        // position; later events add to that snapshot.
        if(!holder.rl_change_progress.isShown()) {
          holder.rl_change_progress.setVisibility(View.VISIBLE);
          seekPosition = mMediaPlayerTool.getCurrentPosition();
        }
        changeProgressText(holder, distance);
      }

      @Override
      public void onUp() {
        if(holder.rl_change_progress.isShown()) {
          holder.rl_change_progress.setVisibility(View.GONE);
        }
        // The seek is applied once, on finger up, and not on every slide event.
        mMediaPlayerTool.seekTo(seekPosition);
      }
    });
    mMediaPlayerTool.setVolume(1.0f);
    mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
      @Override
      public void onStart() {
        holder.play_pause.setVisibility(View.GONE);
        holder.pb_video.setVisibility(View.GONE);
        // The cover stays for 200 ms after start. The texture and touch view are then sized to the
        // player's stored width and height.
        holder.iv_cover.postDelayed(() -> {
          holder.iv_cover.setVisibility(View.GONE);
          holder.playTextureView.setVideoSize(mMediaPlayerTool.getOldwidth(), mMediaPlayerTool.getOldheight());
          setVideoSize(holder, mMediaPlayerTool.getOldwidth(), mMediaPlayerTool.getOldheight());
        }, 200);
      }

      @Override
      public void onStop() {
        holder.pb_video.setVisibility(View.GONE);
        holder.iv_cover.setVisibility(View.VISIBLE);
        holder.pb_play_progress.setSecondaryProgress(0);
        holder.pb_play_progress.setProgress(0);
        holder.tv_progress.setText("");
        currentView = null;
      }

      @Override
      public void onCompletion() {
        // Restarting on completion makes each video loop until the user scrolls away.
        mMediaPlayerTool.start();
      }

      @Override
      public void onPlayProgress(long currentTime) {
        // Percentage of the duration played; for example, 15000 of 60000 gives 25.
        int progress = (int) (currentTime * 1f / mMediaPlayerTool.getDuration() * 100);
        holder.pb_play_progress.setProgress(progress);
        String timeStr = Util.fromMMss(currentTime);
        String output = Util.fromMMss(mMediaPlayerTool.getDuration());
        holder.tv_progress.setText(timeStr + "/" + output);
      }

      @Override
      public void onSizeChanged() {}

      @Override
      public void onBufferProgress(int percentage) {
        holder.pb_play_progress.setSecondaryProgress(percentage);
      }

      @Override
      public void onRotationInfo(int rotationDegree) {
        holder.playTextureView.setRotation(rotationDegree);
      }
    });
    //写评论

    holder.smallvideo_write.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(MyApplication.getInstance().getCurrentUser()!=null){
            CommentDialog commentArr = new CommentDialog("写评论", new CommentDialog.SendListener() {
                @Override
                public void sendComment(String inputContent) {
                    // A reply-user id of 0 is passed for a comment typed in this dialog.
                    SendComment(inputContent,dataList.get(position).getId(),0);
                }
            });
            commentArr.show(getSupportFragmentManager(), "comment");
        }else{
            ToastHelper.showToastShort("登录后才能评论");
            Intent intent = new Intent();
            intent.setClass(ScrollVodActivity.this, UserLoginActivity.class);
            startActivity(intent);
        }
      }
    });
      //点赞

    holder.smallvideo_zan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if(MyApplication.getInstance().getCurrentUser()!=null){
              // Login is checked before liking because StartClick reads the current user's sid.
              StartClick(dataList.get(position),holder);
          }else{
              ToastHelper.showToastShort("登录后才能点赞");
              Intent intent = new Intent();
              intent.setClass(ScrollVodActivity.this, UserLoginActivity.class);
              startActivity(intent);
          }
      }
    });


    //头像点击
    holder.smallvideo_icon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewsUtil.GoTypeinforActivity(ScrollVodActivity.this,dataList.get(position).getUserid(),"FansInfoFragment",dataList.get(position).getUsername(),0);
        }
    });

    //评论
    holder.smallvideo_commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          CircleCommentDialogFragment commentArr = new CircleCommentDialogFragment(dataList.get(position).getId());
          commentArr.show(getSupportFragmentManager(), "CircleCommentDialogFragment");
      }
    });
      //分享
    holder.smallvideo_share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    // When resuming, the player's existing SurfaceTexture is handed to the new view so the video
    // continues without a second prepare. Otherwise the view gets a new texture, the player is
    // pointed at it, and prepare() starts loading.
    if(isResumePlay){
      holder.playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
      mMediaPlayerTool.setPlayTextureView(holder.playTextureView);
      holder.playTextureView.postInvalidate();
    }else{
      holder.playTextureView.resetTextureView();
      // 重设TextureView
      mMediaPlayerTool.setPlayTextureView(holder.playTextureView);
      mMediaPlayerTool.setSurfaceTexture(holder.playTextureView.getSurfaceTexture());
      // 初始化数据源
      mMediaPlayerTool.prepare();
    }
  }

    /**
     * 提交回复
     * @param inputContent
     * @param id
     * @param commentid 被回复用户id
     */
  private void SendComment(String inputContent, int id,int commentid) {
      // Reads getCurrentUser() without a null check; the only caller reaches this inside a
      // logged-in branch.
      String tempDate = DateUtil.getTempDate();
      HashMap maps = new HashMap<>();
      String uuid = UUID.randomUUID().toString();
      maps.put("uuid", uuid);
      maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
      maps.put("time", tempDate);
      // The item id and the reply-user id are sent as strings.
      maps.put("id", id + "");
      maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
      maps.put("from", "2");
      maps.put("content", inputContent);
      maps.put("replyuserid", "" + commentid);
      RetrofitHelper.getCircleAPI().commentSubmitApi(maps)
              .compose(bindToLifecycle())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      (result) -> {
                          BaseInfo resultData = (BaseInfo) result;
                          if (resultData.getStatus() == 1) {
                              ToastHelper.showToastShort("已提交");
                          } else {
                              ToastHelper.showToastShort(resultData.getMessage() + "");
                          }
                      },
                      (result) -> {
                          ToastHelper.showToastShort("提交失败");
                      }
              );

  }

    /**
     * 记录浏览次数
     * @param id
     */
  private void sendRecord(int id) {
        // Fire-and-forget view count: the result, the error and completion are all ignored. sid is
        // added only when a user is logged in.
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("time" ,tempDate);
        String getuuid = UUID.randomUUID().toString();
        map.put("uuid",getuuid);
        String md5 = StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(),getuuid);
        map.put("apitoken",md5);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().viewzone(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                        },
                        (error) -> {
                        },
                        () -> {
                        }
                );
    }

    /**
     * 调整TextureView宽高，使得达到视频原生宽高比例（或者视频充斥父布局）
     * @param holder ViewHolder
     * @param videoWidth 视频原生宽
     * @param videoHeight 视频原生高
     */
  private void setVideoSize(final ScrollVodAdapter.ScrollViewHolder holder, int videoWidth, int videoHeight) {
    // 调整TextureView的宽高比例
    float videoProportion = videoWidth * 1.0f / videoHeight;
    // Example with a 1080x1920 window (proportion 0.5625): a 1920x1080 video (1.78) gets 1080x607.
    // A 720x1280 video (0.5625, equal) fills 1080x1920. A 600x1280 video (0.469) gets 900x1920.
    int screenWidth = Util.getWindowWidth();
    int screenHeight = Util.getWindowHeight();
    float screenProportion = (Util.getWindowWidth() * 1.0f) / Util.getWindowHeight();
    ViewGroup.LayoutParams lp = holder.videoTouchView.getLayoutParams();
    if (videoProportion >= screenProportion) {
      // 横向充斥父布局
      lp.width = screenWidth;
      lp.height = (int) (screenWidth / videoProportion);
    } else {
      // 竖向充斥父布局
      lp.height = screenHeight;
      lp.width = (int) (screenHeight * videoProportion);
    }
    holder.videoTouchView.setLayoutParams(lp);
  }

  /**
   * Because seekPosition accumulates across calls, each distance is treated as an increment. For
   * example, a 100 px slide on a 1000 px wide progress bar with a duration of 60000 adds 0.1 ×
   * 60000 = 6000. The result is clamped to the range 0 to the duration, and the fast-forward icon
   * shows only when the target is past the current position.
   */
  private void changeProgressText(ScrollVodAdapter.ScrollViewHolder holder, float distance) {
    // 滑动至整个pb_play_progress的位移产生的进度
    float totalProgress = distance / holder.pb_play_progress.getWidth();
    // 该次滑动产生的进度
    float slideProgress = totalProgress * mMediaPlayerTool.getDuration();
    seekPosition += slideProgress;
    if(seekPosition < 0) {
      seekPosition = 0;
    }
    if(seekPosition > mMediaPlayerTool.getDuration()) {
      seekPosition = mMediaPlayerTool.getDuration();
    }
    String currentTime = Util.fromMMss(seekPosition);
    String totalTime = Util.fromMMss(mMediaPlayerTool.getDuration());
    holder.tv_change_progress.setText(currentTime + " / " + totalTime);
    holder.iv_change_progress.setImageResource(seekPosition > mMediaPlayerTool.getCurrentPosition() ?
            R.drawable.video_fast_forward : R.drawable.video_fast_back);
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

  @Override
  public void initToolBar() {

  }

  @Override
  public int getLayoutId() {
    // Sets the full-screen window flag as a side effect before returning the layout id.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.activity_scroll_vod;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    myshare = new ShareTools(this);
    LoggerEx.eLogText("ScrollVodActivity");
    // The list must be read before initView, because initView hands this list to the adapter.
    dataList =(List<CircleItem.Circle> ) getIntent().getExtras().getSerializable("send_object");
    playPosition = getIntent().getExtras().getInt("send_int_string",0);
    // LivingVideoFragment, the only caller, sends the column id as the int "send_int".
    Zoneid = String.valueOf(getIntent().getExtras().getInt("send_int", 0));
    title = getIntent().getExtras().getString("send_title","");
    initView();
    // The player is assigned after initView; the scroll listener first uses it only after the
    // posted runnables have run.
    mMediaPlayerTool = MediaPlayerTool.getInstance();
    //一定要在 RecyclerView 绘制完成后调用下面逻辑
    rv_video_detail.post(new Runnable() {
      @Override
      public void run() {
        rv_video_detail.scrollToPosition(playPosition);
        rv_video_detail.post(new Runnable() {
          @Override
          public void run() {
            playVisibleVideo(mMediaPlayerTool.isPlaying());
          }
        });
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();

    // Does nothing when the player is idle.
    if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
      // 界面已 finish 时，仍在初始位置则不重置播放器
      if (isFinished) {
        View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (snapView == null) {
          return;
        }
        int position = linearLayoutManager.getPosition  (snapView);
        if (position == playPosition) {
          return;
        }
      }

      // In every other case, playback is stopped when the screen is paused.
      mMediaPlayerTool.reset();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Skipped on the first resume; later resumes restart the snapped video if the player has
    // stopped.
    if (!isFirstFocus) {
      if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
        // 重新播放当前可见的视频
        playVisibleVideo(false);
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (isFirstFocus) {
      isFirstFocus = false;
    }
  }

  @Override
  public void finish() {
    if(mMediaPlayerTool != null) {
      // Resets the player before the activity finishes; isFinished is set only afterwards.
      mMediaPlayerTool.reset();
    }
    super.finish();
    isFinished = true;
  }

    private void StartClick(CircleItem.Circle circle, ScrollVodAdapter.ScrollViewHolder holder) {

        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", tempDate);
        maps.put("id",circle.getId());
        maps.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Toggles the like: an item with isdigg 1 sends type 0 (unlike), and any other value sends
        // type 1 (like).
        final int type = circle.getIsdigg()==1?0:1;
        maps.put("type",type);
        RetrofitHelper.getCircleAPI().diggzone (maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result)->{

                    if(result != null){
                        BaseInfo resultData = result;
                        if (resultData.getStatus() == 1) {
                            if (type == 0){
                                //预备取消点赞
                                ToastHelper.showToastShort("已取消");
                                // Unlike: 10 likes with isdigg 1 becomes 9 likes with isdigg 0.
                                circle.setDiggs(circle.getDiggs()-circle.getIsdigg());
                                circle.setIsdigg(0);
                                holder.smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image);
                            }else{
                                ToastHelper.showToastShort("点赞成功");
                                // Like: 10 likes with isdigg 0 becomes 11 likes with isdigg 1.
                                // Subtracting isdigg keeps an item that is already counted from
                                // rising twice.
                                circle.setDiggs(circle.getDiggs()+1-circle.getIsdigg());
                                circle.setIsdigg(1);
                                holder.smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                            }
                            // The count shown comes from the updated model, so it matches what a
                            // rebound holder would display.
                            holder.smallvideo_zannumber.setText(circle.getDiggs()+"");
                        }else{
                            ToastHelper.showToastShort(resultData.getMessage());
                        }
                    }
                },(error)->{
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                },()->{
                });
    }
}
