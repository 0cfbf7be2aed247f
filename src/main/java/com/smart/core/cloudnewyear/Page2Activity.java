/*
 * Full-screen, vertically paged short-video player that starts from a list and index passed in the
 * Intent and plays whichever item is snapped into view, sharing one MediaPlayerTool singleton with
 * other screens. PagerSnapHelper chooses the visible item; playVisibleVideo binds the player,
 * touch gestures and action buttons to that item's view holder, and playingView records which view
 * is bound so idle scrolls don't restart it. When the user reaches the last item, LoadNext appends
 * another page from the server and then plays. Each network call signs its parameters with a fresh
 * uuid, a timestamp and an md5 token, and is bound to the activity lifecycle.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Page2Activity extends RxBaseActivity {

    @BindView(R.id.rv_video_detail)
    public RecyclerView rv_video_detail;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Adapter over dataList; it is notified after LoadNext appends items.
     */
    private VideoDetailsAdapter videoAdapter;
    private ShareTools myshare;
    private MediaPlayerTool mMediaPlayerTool;
    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;

    /**
     * Item view currently bound to the player; compared with the snap view so the same item isn't
     * restarted, and cleared in onStop.
     */
    public View playingView;
    /**
     * Seek target built up while the user drags across the video; seeded from the current position
     * on the first slide event and applied on release.
     */
    public long seekPosition;
    /**
     * Stays true until the first window-focus change so onResume skips the first resume, when
     * initViews already starts playback.
     */
    public boolean firstFocus = true;
    /**
     * Set by finish() and read by onPause to decide whether the shared player keeps running.
     */
    public boolean finished;
    /**
     * Videos to page through; replaced by the Intent list in initViews and grown by LoadNext.
     */
    private List<ShortVideoinfolist.ShortVideo> dataList = new ArrayList<>();

    /**
     * Index of the video to open on; taken from the Intent.
     */
    private int playPosition = 0;
    /**
     * Sent as "acid" when requesting more videos.
     */
    private String Zoneid = "";
    /**
     * Used as the share dialog title.
     */
    private String title = "";

    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        // Applies the full-screen window flag as a side effect before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_page2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare = new ShareTools(this);
        // All four extras are read from the same bundle, so the caller must supply one.
        dataList = (List<ShortVideoinfolist.ShortVideo>) getIntent().getExtras().getSerializable("send_object");
        playPosition = getIntent().getExtras().getInt("send_int_string", 0);
        Zoneid = getIntent().getExtras().getString("send_string", "");
        title = getIntent().getExtras().getString("send_title", "");
        initView();
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // Two nested posts: the first waits for the first layout so scrollToPosition works, the
        // second waits for that scroll to lay out so the snap view is the target item. Passing
        // isPlaying() lets a video already running in the shared player carry on instead of being
        // reloaded.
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
    public void loadData() {

    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change matters; later ones leave the flag false.
        if (firstFocus) {
            firstFocus = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                // After finish(), playback is left running when no item is snapped or the snapped
                // item is still the starting one; in every other case a playing video is reset.
                if (finished) {
                    View fu = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (fu == null) {
                        return;
                    }
                    int po = linearLayoutManager.getPosition(fu);
                    if (po == playPosition) {
                        return;
                    }
                }
                mMediaPlayerTool.reset();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first focus change; afterwards a paused or stopped player restarts the
        // snapped video from scratch.
        if (!firstFocus) {
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
                playVisibleVideo(false);
            }
        }
    }

    @Override
    public void finish() {
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.reset();
        }
        // finished is set only after super.finish(), so the onPause that follows sees it true.
        super.finish();
        finished = true;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rv_video_detail.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        // Snapping makes each item fill the screen, and findSnapView then gives the one visible
        // item.
        pagerSnapHelper.attachToRecyclerView(rv_video_detail);
        videoAdapter = new VideoDetailsAdapter(rv_video_detail, dataList);
        rv_video_detail.setAdapter(videoAdapter);
        rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has settled. The position is bumped by one so the test
                // spots the last item: with 5 videos, snapped index 4 becomes 5, which is at least
                // 5, so another page is loaded and played there instead of here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (view == null) {
                        return;
                    }
                    int position = linearLayoutManager.getPosition(view);
                    if (position < 0) {
                        return;
                    }
                    position++;
                    if (position >= dataList.size()) {
                        LoadNext();
                    } else {
                        View fu = pagerSnapHelper.findSnapView(linearLayoutManager);
                        // Avoids restarting the video already bound when the user scrolls back to
                        // the same item.
                        if (fu != playingView) {
                            playVisibleVideo(false);
                        }
                    }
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

    private void LoadNext() {
        String timestamp = DateUtil.getTempDate();
        // Asks for the page after the last loaded video by passing its id as "lid"; sid is added
        // only for a logged-in user.
        HashMap<String, Object> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // The token is an md5 of the timestamp joined to the app token, with the uuid as the
        // second argument; the same scheme signs every request here.
        params.put("apitoken", StringUtil.md5(new StringBuilder().append(timestamp).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        params.put("time", timestamp);
        params.put("acid", Zoneid);
        params.put("lid", dataList.get(dataList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        Observable<?> observable = RetrofitHelper.getNewYearAPI().getacinfolistmore(params)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object info) throws Exception {
                if (info != null) {
                    ShortVideoinfolist tinfo = (ShortVideoinfolist) info;
                    if (tinfo.getStatus() == 1) {
                        if (tinfo.getData() != null) {
                            // New items go at the end, so positions already shown stay valid.
                            dataList.addAll(tinfo.getData());
                            videoAdapter.notifyDataSetChanged();
                            View fu = pagerSnapHelper.findSnapView(linearLayoutManager);
                            if (fu != playingView) {
                                // Waits 500 ms so the adapter change can lay out before a snap
                                // view is looked up.
                                rv_video_detail.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVisibleVideo(false);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        // With no new data, the last item is still played if it isn't already
                        // bound.
                        View fu = pagerSnapHelper.findSnapView(linearLayoutManager);
                        if (fu != playingView) {
                            playVisibleVideo(false);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request still plays the last item, so the screen is never left idle.
                View fu = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (fu != playingView) {
                    playVisibleVideo(false);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Callers check the logged-in user first, because sid is read from it with no null check. A
     * status of 1 shows a submitted-pending-review toast; any other status shows the server's
     * message.
     */
    private void SendComment(String content, int id) {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, String> headerMap = new HashMap();
        String uuid = UUID.randomUUID().toString();
        headerMap.put("uuid", uuid);
        headerMap.put("apitoken", StringUtil.md5(new StringBuilder().append(timestamp).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        headerMap.put("time", timestamp);
        headerMap.put("id", id + "");
        headerMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        headerMap.put("from", "2");
        headerMap.put("content", content);
        Observable<?> observable = RetrofitHelper.getNewYearAPI().commentac(headerMap)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object info) throws Exception {
                BaseInfo rinfo = (BaseInfo) info;
                ToastHelper.showToastShort(rinfo.getStatus() == 1 ? "已提交，请等待审核" : new StringBuilder().append(rinfo.getMessage()).append("").toString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("提交失败");
            }
        });
    }

    /**
     * Reports one view of a video; the reply and any error are ignored, and sid is added only for
     * a logged-in user.
     */
    private void sendRecord(int id) {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap();
        params.put("id", id);
        params.put("time", timestamp);
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(new StringBuilder().append(timestamp).append(MyApplication.getInstance().getApitoken()).toString(), uuid);
        params.put("apitoken", apitoken);
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        Observable<?> observable = RetrofitHelper.getNewYearAPI().view(params)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object info) throws Exception {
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

    /**
     * Sends a like for one video for the logged-in user. On status 1 the response data becomes the
     * item's new like count, which is written to the holder's counter; otherwise the server
     * message is shown.
     */
    private void StartClick(ShortVideoinfolist.ShortVideo item, VideoDetailsAdapter.MyViewHolder holder) {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(new StringBuilder().append(timestamp).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        params.put("time", timestamp);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("device", "android");
        Observable<?> observable = RetrofitHelper.getNewYearAPI().diggmatch(params)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object info) throws Exception {
                if (info != null) {
                    VideoDigg rinfo = (VideoDigg) info;
                    if (rinfo.getStatus() == 1) {
                        ToastHelper.showToastShort("点赞成功");
                        item.setDiggs(rinfo.getData());
                        holder.smallvideo_zannumber.setText("" + item.getDiggs());
                    } else {
                        ToastHelper.showToastShort(rinfo.getMessage());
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
     * flash true attaches the player's existing playback to the snapped view, keeping its size and
     * rotation and reusing its surface texture; flash false resets the player, loads the item's
     * media URL, records a view and prepares on a fresh texture. Returns early with no snapped
     * view or no valid position.
     */
    private void playVisibleVideo(final boolean flash) {
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        int position = linearLayoutManager.getPosition(view);
        if (position < 0) {
            return;
        }
        // With flash false the reset happens even if the later null check on the RecyclerView
        // returns.
        if (!flash) {
            mMediaPlayerTool.reset();
        }
        if (rv_video_detail == null) {
            return;
        }
        playingView = view;
        // The snap view is always one of this adapter's items, so the cast to MyViewHolder holds.
        final VideoDetailsAdapter.MyViewHolder holder = (VideoDetailsAdapter.MyViewHolder) rv_video_detail.getChildViewHolder(view);
        // When reusing playback, loading spinner and cover are hidden at once; for a fresh load
        // they stay until onStart.
        holder.pb_video.setVisibility(flash ? View.GONE : View.VISIBLE);
        holder.iv_cover.setVisibility(flash ? View.GONE : View.VISIBLE);
        if (flash) {
            holder.playTextureView.setRotation(mMediaPlayerTool.getRotation());
            holder.playTextureView.setVideoSize(mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
            setVideoSize(holder, mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
        } else {
            // Release then initMediaPLayer gives a clean player before the new data source is set.
            mMediaPlayerTool.release();
            mMediaPlayerTool.initMediaPLayer();
            mMediaPlayerTool.setDataSource(dataList.get(position).getMediaurl());
            //播放记录
            sendRecord(dataList.get(position).getId());
        }
        // Gestures control whichever player item is bound: a horizontal slide previews a seek,
        // release applies it, a tap toggles pause.
        holder.videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onUp() {
                if (holder.rl_change_progress.isShown())
                    holder.rl_change_progress.setVisibility(View.GONE);
                // Seeks to seekPosition even when no slide came first, in which case it holds the
                // last drag's target.
                mMediaPlayerTool.seekTo(seekPosition);
            }

            @Override
            public void onSlide(float del) {
                if (mMediaPlayerTool == null)
                    return;
                if (!holder.rl_change_progress.isShown()) {
                    holder.rl_change_progress.setVisibility(View.VISIBLE);
                    seekPosition = mMediaPlayerTool.getCurrentPosition();
                }
                changeProgressText(holder, del);
            }

            @Override
            public void onClick() {
                if (mMediaPlayerTool.isPlaying()) {
                    holder.play_pause.setVisibility(View.VISIBLE);
                    mMediaPlayerTool.pause();
                } else {
                    holder.play_pause.setVisibility(View.GONE);
                    mMediaPlayerTool.start();
                }
            }
        });
        mMediaPlayerTool.setVolume(1.0f);
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onPlayProgress(long sec) {
                // Progress is a percentage of duration, e.g. 15000 of 60000 gives 25.
                int progress = (int) (sec * 1f / mMediaPlayerTool.getDuration() * 100);
                holder.pb_play_progress.setProgress(progress);
                String tProgress = Util.fromMMss(sec);
                String tDuration = Util.fromMMss(mMediaPlayerTool.getDuration());
                holder.tv_progress.setText(tProgress + "/" + tDuration);
            }

            @Override
            public void onSizeChanged() {
            }

            @Override
            public void onRotationInfo(int rotationDegree) {
                holder.playTextureView.setRotation(rotationDegree);
            }

            @Override
            public void onBufferProgress(int percent) {
                holder.pb_play_progress.setSecondaryProgress(percent);
            }

            @Override
            public void onStart() {
                holder.play_pause.setVisibility(View.GONE);
                holder.pb_video.setVisibility(View.GONE);
                // The cover stays up for 200 ms after playback begins, then the view is sized from
                // the player's reported width and height.
                holder.iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.iv_cover.setVisibility(View.GONE);
                        holder.playTextureView.setVideoSize(mMediaPlayerTool.getOldwidth(), mMediaPlayerTool.getOldheight());
                        setVideoSize(holder, mMediaPlayerTool.getOldwidth(), mMediaPlayerTool.getOldheight());
                    }
                }, 200);
            }

            @Override
            public void onStop() {
                holder.pb_video.setVisibility(View.GONE);
                holder.iv_cover.setVisibility(View.VISIBLE);
                holder.pb_play_progress.setSecondaryProgress(0);
                holder.pb_play_progress.setProgress(0);
                holder.tv_progress.setText("");
                // Clearing playingView lets the next idle scroll restart this item.
                playingView = null;
            }

            @Override
            public void onCompletion() {
                // Restarting on completion loops the video.
                mMediaPlayerTool.start();
            }
        });
        holder.smallvideo_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String input) {
                            // position is captured when the item was bound, so the comment goes to
                            // that item's video.
                            SendComment(input, dataList.get(position).getId());
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("登录后才能评论");
                    Intent intent = new Intent();
                    intent.setClass(Page2Activity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        holder.smallvideo_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartClick(dataList.get(position), holder);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(Page2Activity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        holder.smallvideo_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing comments needs no login, unlike writing one or liking.
                VideoCommentDialogFragment videoCommentDialogFragment = new VideoCommentDialogFragment(dataList.get(position).getId());
                videoCommentDialogFragment.show(getSupportFragmentManager(), "VideoCommentDialogFragment");
            }
        });
        holder.smallvideo_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder urlBuilder = new StringBuilder();
                // Share link is a fixed base plus the item id; the item title goes with it.
                urlBuilder.append("http://www.media.example");
                urlBuilder.append("/Show/lt_shortvideo_vote?id=");
                myshare.showShareDialog(title, urlBuilder.append(dataList.get(position).getId()).toString(), "",
                        dataList.get(position).getTitle(), null, dataList.get(position).getId(), 99);
            }
        });
        // Reused playback takes the surface texture the player already has, so the picture carries
        // over; a fresh load hands the new texture to the player before prepare().
        if (flash) {
            holder.playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(holder.playTextureView);
            holder.playTextureView.postInvalidate();
        } else {
            holder.playTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(holder.playTextureView);
            mMediaPlayerTool.setSurfaceTexture(holder.playTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }
    }

    /**
     * Fits the video inside the window while keeping its aspect ratio. A 1920x1080 video (ratio
     * 1.78) in a 1080x1920 window (0.56) is wider, so it gets width 1080 and height 1080 / 1.78 =
     * 607; a video narrower than the window fills the height instead.
     */
    private void setVideoSize(VideoDetailsAdapter.MyViewHolder holder, int mVideoWidth, int mVideoHeight) {
        float videoRatio = mVideoWidth * 1f / mVideoHeight;
        int width = Util.getWindowWidth();
        int height = Util.getWindowHeight();
        float windowRatio = Util.getWindowWidth() * 1f / Util.getWindowHeight();
        ViewGroup.LayoutParams params = holder.videoTouchView.getLayoutParams();
        if (videoRatio >= windowRatio) {
            params.width = width;
            params.height = (int) (params.width / videoRatio);
        } else {
            params.height = height;
            params.width = (int) (params.height * videoRatio);
        }
        holder.videoTouchView.setLayoutParams(params);
    }

    /**
     * Turns a drag distance into a seek offset scaled by the progress bar width: dragging 100 px
     * on a 1000 px bar over a 60000 duration adds 6000. The result is clamped to the range 0 to
     * duration.
     */
    private void changeProgressText(final VideoDetailsAdapter.MyViewHolder holder, float del) {
        float percent = del / holder.pb_play_progress.getWidth();
        seekPosition += (percent * mMediaPlayerTool.getDuration());
        if (seekPosition < 0) {
            seekPosition = 0;
        }
        if (seekPosition > mMediaPlayerTool.getDuration()) {
            seekPosition = mMediaPlayerTool.getDuration();
        }
        String cur = Util.fromMMss(seekPosition);
        String total = Util.fromMMss(mMediaPlayerTool.getDuration());
        holder.tv_change_progress.setText(cur + " / " + total);
        // The icon compares the target with the live position, so it shows forward or back
        // relative to where playback is now.
        if (seekPosition > mMediaPlayerTool.getCurrentPosition()) {
            holder.iv_change_progress.setImageResource(R.drawable.video_fast_forward);
        } else {
            holder.iv_change_progress.setImageResource(R.drawable.video_fast_back);
        }
    }

}
