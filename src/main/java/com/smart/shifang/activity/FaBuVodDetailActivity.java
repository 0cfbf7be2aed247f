/*
 * Shows the detail page of a single published video item. The id and a jump-to-comments flag come
 * from the launching intent, and the page holds a video player, a header view with the article
 * detail, a hidden related-news list and a paged comment list in one RecyclerView. loadData
 * fetches the detail first; its success callback fills the header, starts the player and calls
 * loadCommentData, which loads the first comment page and the related list together. Later comment
 * pages are requested by the adapter's load-more hook. Liking and deleting comments update the
 * local list in place. Static accessors expose the private state and actions to other code that
 * holds an instance.
 */
package com.smart.shifang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.adapter.section.NewsLinerAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaBuVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Wraps mFlContent to switch between loading, retry and content layouts; it is created in
     * initViews after loadData is started, which still works because the network results are
     * delivered later on the main thread.
     */
    public StateView stateView;

    @BindView(R.id.status_view)
    public View status_view;
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;

    /**
     * Adapter for mRvComment; mHeaderView is its first header and relatelistView its second, so
     * the first comment row sits at adapter position 2.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list shared with mCommentAdapter; it is changed in place (clear, addAll, remove) and
     * never replaced, so the adapter keeps seeing the same list.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private NewsDetailHeaderView mHeaderView;

    @BindView(R.id.news_digg)
    public ImageView news_digg;

    @BindView(R.id.news_fav)
    public ImageView news_fav;

    /**
     * User state for this item (like, favourite, follow) from the logged-in status request; it is
     * also set through setDigg.
     */
    private Digginfo.Digg mDigg;

    private RecyclerView news_relatesrecycle;

    /**
     * Expected size of one page of extra comments; a page shorter than this tells the adapter that
     * no more pages exist.
     */
    private static final int PAGE_SIZE =5;
    /**
     * Item id sent as "id" in every request; it stays -1 when the intent extras carry no
     * "send_int".
     */
    private int newsid=-1;

    /**
     * Header row holding the related-news list; it stays GONE until a related-list request
     * succeeds.
     */
    private View relatelistView=null;

    /**
     * When true, each completed first-page comment load smooth-scrolls the list down to the
     * comments.
     */
    private  boolean GotoComment=false;

    private NewsLinerAdapter mAdapter=null;

    /**
     * Backing list for mAdapter, cleared and refilled by the related-list request.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Portrait player height in pixels, computed in initPlayer and reused when leaving fullscreen.
     */
    private int nTempHeight;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_bu_vod_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Order matters here: requests start first, then the comment adapter and its two headers are
     * built, then the player is set up. All async results arrive on the main thread after this
     * method returns, so they always find the views ready.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        //加这一行代码，保持屏幕不黑
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getExtras() returns null when the intent carries no extras, and the next line would then
        // throw.
        Bundle b = getIntent().getExtras();
        newsid = b.getInt("send_int",-1);
        // Read once; it controls the automatic scroll in finishLoadData.
        GotoComment=getIntent().getBooleanExtra("send_boolean",false);
        loadData();

        stateView = StateView.inject(this.mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);


        //初始化评论recycleview
        mCommentAdapter = new CommentAdapter(this,R.layout.item_comment, mCommentList,new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment commentInfo) {
                // A like needs a logged-in user; otherwise the login screen is opened with a toast
                // message and no request is sent.
                if (MyApplication.getInstance().getCurrentUser()==null){//未登陆
                    Intent intent=AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(FaBuVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    if (getCommentList(FaBuVodDetailActivity.this)!=null){
                        handleCommentZan(FaBuVodDetailActivity.this,holder,commentInfo);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment commentInfo) {
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(commentInfo);
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment commentInfo) {
                // Deletion runs only after the user confirms; the negative button has no listener
                // and just closes the dialog.
                new AlertDialog.Builder(FaBuVodDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeComment(FaBuVodDetailActivity.this,commentInfo);
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }

        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with mRvComment as parent but not attached, so it gets proper layout params
        // before being added as a header.
        relatelistView=LayoutInflater.from(this).inflate(R.layout.layout_relatelistview,mRvComment, false);

        news_relatesrecycle=(RecyclerView)relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(mLayoutManager);

        mAdapter =new NewsLinerAdapter(news_relatesrecycle,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read locally only when the database insert reports success;
                // the content screen opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        // Refreshes just this row's look instead of notifying the whole adapter.
                        NewsUtil.updateView(holder,newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(FaBuVodDetailActivity.this,newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);

        // Hidden until related news arrives, so an empty list takes no space in the header area.
        relatelistView.setVisibility(View.GONE);

        mCommentAdapter.addHeaderView(relatelistView);

        // Load-more calls onLoadMoreRequested on this activity when the list is scrolled to its
        // end.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this,mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps both headers visible when the comment list is empty, with the no-comment layout
        // shown below them.
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passes a data position here, so it indexes the comment list directly
                // without adding the two headers.
                CommentList.Comment commentInfo = (CommentList.Comment) getCommentList(FaBuVodDetailActivity.this).get(position);
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(commentInfo);
                replyDialogFragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        // Retry reruns the whole detail load, which also reloads comments and user state.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initPlayer();

        // Records the scroll offset while the user scrolls so it can be reapplied when the header
        // finishes loading.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with zero deltas after layout changes; those
                // are ignored so only real scrolling updates the saved offset.
                if (dx == 0 && dy == 0)
                    return;
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    /**
     * Saved scroll state; the position only ever receives 0, and the offset is the top of the
     * first row, which goes negative once it is scrolled partly off screen.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Records state only while adapter position 0 (the detail header) is the first attached child.
     * Once the header has scrolled out, the last saved values stay unchanged. The layout manager
     * is cast to LinearLayoutManager.
     */
    private void getPositionAndOffset(){
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();
        View firstView = layoutManager.getChildAt(0);
        if(firstView != null && layoutManager.getPosition(firstView) == 0){
            lastOffset = firstView.getTop();
            lastPosition = layoutManager.getPosition(firstView);
        }
    }

    /**
     * Reapplies the saved position and pixel offset. It is called from the header's onLoadFinished
     * callback, so the saved offset is set again after the header content has loaded.
     */
    private void scrollToPosition(){
        if(mRvComment.getLayoutManager() != null && lastPosition >= 0){
            ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition,lastOffset);
        }
    }


    /**
     *  初始化IJKPlayer
     */
    private void initPlayer() {
        // Keeps a 16:9 frame across the screen width using integer math, e.g. a 1080 px wide
        // screen gives 1080*9/16 = 9720/16 = 607 px.
        nTempHeight= (DisplayUtil.getScreenWidth(this)*9)/16;

        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,nTempHeight));

        // The player reports fullscreen changes here: the first flag means entering (true) or
        // leaving (false) fullscreen, the second chooses a landscape or portrait fullscreen.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean avtivty, boolean isLandscape) {
                try {
                    if(avtivty) {
                        if(isLandscape) {
                            // Width and height are swapped because they are read before the
                            // rotation takes effect, so the screen height becomes the landscape
                            // width.
                            RelativeLayout.LayoutParams tempParams= new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(FaBuVodDetailActivity.this), DisplayUtil.getScreenWidth(FaBuVodDetailActivity.this));
                            FaBuVodDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            status_view.setVisibility(View.GONE);
                            mPlayerView.setLayoutParams(tempParams);
                            iv_back.setVisibility(View.GONE);
                        }
                        else {
                            status_view.setVisibility(View.GONE);
                            // Portrait fullscreen keeps the orientation and just lets the player
                            // fill its parent.
                            RelativeLayout.LayoutParams tempParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            mPlayerView.setLayoutParams(tempParams);
                            iv_back.setVisibility(View.GONE);
                        }
                        // The force-not-fullscreen flag is cleared first so that the fullscreen
                        // flag can hide the status bar; the exit branch does the reverse.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        // Leaving fullscreen restores the 16:9 portrait height saved in
                        // nTempHeight and brings back the status spacer and back button.
                        RelativeLayout.LayoutParams tempParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(tempParams);
                        status_view.setVisibility(View.VISIBLE);
                        iv_back.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        FaBuVodDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });


        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView image, String url) {
                // Thumbnails are cached on disk in all forms and show the 640x360 placeholder
                // until loaded; dontAnimate avoids a fade when the image replaces the placeholder.
                GlideApp.with(FaBuVodDetailActivity.this).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(image);
            }
        });

        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                // A window brightness of -1 is Android's "no override" value, meaning the system
                // setting applies; the player gets 0.5 instead so gesture-based changes start from
                // the middle.
                float mScreenBrightness = getWindow().getAttributes().screenBrightness;
                if (mScreenBrightness==-1) {
                    mScreenBrightness = 0.5f;
                }
                return  mScreenBrightness;
            }

            @Override
            public void setWindowLight(float Bright) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = Bright;
                getWindow().setAttributes(lp);
            }
        });

        // Closes the app's audio service, if it exists, so its audio does not play together with
        // this video.
        if(MyApplication.getAudioService()!=null)
            MyApplication.getAudioService().close();
    }

    /**
     * Back first leaves fullscreen and only finishes the activity from the normal layout; if the
     * player view is null the key does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            }else {
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        // Pausing before super.onStop stops playback while the activity is hidden; playback is not
        // resumed automatically.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Releases the player before the activity is torn down.
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {
        String strtime= DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // Each request gets a fresh uuid and time, which putSignedParam combines into the signed
        // "apitoken" parameter.
        String strUuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(strtime),
                strUuid, map,
                "apitoken",
                "time",
                strtime);
        map.put("id", newsid);
        //加载新闻数据
        RetrofitHelper.getFaBuAPI().getnewsdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result or null data leaves the loading view shown with no retry
                        // option; only an error switches to the retry layout.
                        if (result!=null){
                            NewsDetailInfo baseData = (NewsDetailInfo) result;
                            if (baseData.getData()!=null){
                                stateView.showContent();
                                // The header gets the detail plus callbacks for load-finished,
                                // follow tap and publisher icon tap.
                                mHeaderView.setDetail(baseData.getData(),new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                        scrollToPosition();
                                    }

                                    @Override
                                    public void onCareClick() {
                                        // Follow is refused with a toast because the item is the
                                        // user's own publication.
                                        ToastHelper.showToastShort("自己不能关注自己");
                                    }

                                    @Override
                                    public void onIconClick() {
                                        // Opens the publisher's item list with the publisher id,
                                        // name and logo from the loaded detail.
                                        Intent intent = new Intent();
                                        intent.putExtra("send_int", mHeaderView.mdetail.getPublishid());
                                        intent.putExtra("send_title", mHeaderView.mdetail.getPublishname());
                                        intent.putExtra("send_string", mHeaderView.mdetail.getPublishlogo());
                                        intent.setClass(FaBuVodDetailActivity.this, FaBuUserNewsListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                // The player is set up only when a media URL is present; otherwise
                                // the page shows text and comments without video.
                                if(baseData.getData().getMediaurl()!=null){
                                    //初始化视频信息
                                    mPlayerView.setVideoInfo(baseData.getData().getTitle(), baseData.getData().getImg(), baseData.getData().getMediaurl(),false);
                                }
                                //新闻数据加载完毕之后加载评论数据
                                loadCommentData();

                                // A count of 0 hides the counter badge instead of showing "0".
                                if (baseData.getData().getComment()!=0){
                                    mTvCommentCount.setText(baseData.getData().getComment()+"");
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                }else{
                                    mTvCommentCount.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed detail request shows the retry layout, whose click runs
                        // loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //加载新闻状态信息
        if (MyApplication.getInstance().getCurrentUser()!=null){
            String strtime2= DateUtil.getTempDate();
            Map<String, Object> map2 = new HashMap<>();
            String strUuid2 = AppUtils.putRandomUuid(map2, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(strtime2),
                    strUuid2, map2,
                    "apitoken",
                    "time",
                    strtime2);
            map2.put("id",newsid);
            map2.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(map2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result!=null){
                                Digginfo baseData = (Digginfo) result;
                                if (baseData.getData()!=null){
                                    mDigg = baseData.getData();

                                    // Each flag uses 1 for set; any other value, including 0,
                                    // shows the unset state.
                                    if (baseData.getData().getDigg()==1){
                                        news_digg.setSelected(true);
                                    }else{
                                        news_digg.setSelected(false);
                                    }
                                    if (baseData.getData().getFav()==1){
                                        news_fav.setSelected(true);
                                    }else{
                                        news_fav.setSelected(false);
                                    }
                                    // The follow button text and colours mirror the follow flag
                                    // from the server.
                                    if (baseData.getData().getIsfan()==1){
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_cancer_care);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_dark));
                                        mHeaderView.tv_care.setText("已关注");
                                    }else{
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.toast_bg);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.white));
                                        mHeaderView.tv_care.setText("关注");
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored; the controls simply keep their previous state.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });

        }

    }

    /**
     * 加载评论数据
     */
    private void loadCommentData() {
        String strtime = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String strUuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(strtime),
                strUuid, map,
                "apitoken",
                "time",
                strtime);

        // The user's sid is added only when a user is logged in, so guests still get comments.
        if (AppUtils.putIdAndGetUser(newsid, map, "id") != null)
            AppUtils.putCurrentSid(map, "sid");

        //进行评论数据请求
        RetrofitHelper.getLminfolistAPI().getnewscomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result leaves the list untouched; a non-null result with failed
                        // status or no data clears it, so the empty view appears. In every
                        // non-error case the adapter is refreshed and finishLoadData runs.
                        if (result != null) {
                            CommentList baseData = (CommentList) result;
                            if (baseData.getStatus() == 1 && baseData.getData()!=null) {
                                getCommentList(FaBuVodDetailActivity.this).clear();
                                getCommentList(FaBuVodDetailActivity.this).addAll(baseData.getData());
                            }else{
                                getCommentList(FaBuVodDetailActivity.this).clear();
                            }
                        }
                        getCommentAdapter(FaBuVodDetailActivity.this).notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is ignored, so the list keeps its old contents and no
                    // auto-scroll happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        RetrofitHelper.getLminfolistAPI().getrelatelist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result!=null){
                            NewsInfoList baseData = (NewsInfoList) result;
                            // On failure or empty data the related header stays as it was, hidden
                            // on first load.
                            if (baseData.getStatus() == 1 && baseData.getData()!=null) {
                                getNewsList(FaBuVodDetailActivity.this).clear();
                                // The helper fills the list from the response, and the related
                                // header is shown only after the list has data.
                                AppUtils.addReadNews(baseData, getNewsList(FaBuVodDetailActivity.this));
                                getNewsAdapter(FaBuVodDetailActivity.this).notifyDataSetChanged();
                                getRelateListView(FaBuVodDetailActivity.this).setVisibility(View.VISIBLE);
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
    public void finishLoadData() {
        if (GotoComment) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(FaBuVodDetailActivity.this) {
                @Override
                public int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row is aligned with
                    // the top of the list.
                    return -1;
                }
            };
            // Position 2 is the first row after the two headers, i.e. the first comment or the
            // empty view.
            smoothScroller.setTargetPosition(2);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }


    /**
     * Bottom bar actions; like, favourite and write-comment only show a toast refusing the action
     * for an unreviewed item, and share is the one that does real work.
     */
    @OnClick({R.id.fl_comment_icon,  R.id.news_digg,
            R.id.news_share,R.id.news_fav,  R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Works as a toggle: if only the header is visible it jumps to position 1; in
                    // any other case it jumps back to the top.
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0)
                        mRvComment.scrollToPosition(1);
                    else
                        mRvComment.scrollToPosition(0);
                }
                break;
            case R.id.news_digg:
                ToastHelper.showToastShort("未审核文章不能点赞");
                break;
            case R.id.news_fav:
                //收藏功能
                ToastHelper.showToastShort("未审核文章不能收藏");
                break;
            case R.id.news_share:
                //分享功能
                if (mHeaderView!=null && mHeaderView.mdetail!=null){
                    // The image and its cached bitmap are passed only when both exist; otherwise
                    // an empty image string and null bitmap are sent, with the same title, link
                    // and description.
                    if(mHeaderView.mdetail.getImg()!=null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp()!=null){
                        StringBuilder shareUrl = new StringBuilder();
                        // The share link is a fixed base and path followed by the item id.
                        AppUtils.appendStrings("http://www.news.example", shareUrl, "/Show/news?infoid=");
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),shareUrl.append(mHeaderView.mdetail.getId()).toString(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(),mHeaderView.mdetail.getId(),0);
                    }else{
                        StringBuilder shareUrl = new StringBuilder();
                        AppUtils.appendStrings("http://www.news.example", shareUrl, "/Show/news?infoid=");
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),shareUrl.append(mHeaderView.mdetail.getId()).toString(), "", mHeaderView.mdetail.getDes(), null,mHeaderView.mdetail.getId(),0);
                    }

                }
                break;
            case R.id.tv_comment:
                ToastHelper.showToastShort("未审核文章不能评论");
                break;

            default:
                break;
        }
    }


    /**
     *  开始执行点赞链接
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment commentInfo) {
        String strtime= DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String strUuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(strtime),
                strUuid, map,
                "apitoken",
                "time",
                strtime);
        // The helper fills the comment id and sid; when it returns 1 the request type is 0
        // (unlike), otherwise 1 (like).
        final int isZan = AppUtils.putCommentIdAndSid(commentInfo,map,"id","sid") == 1 ? 0 : 1;
        AppUtils.putTypeAndDiggComment(isZan, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            BaseInfo baseInfo = (BaseInfo) result;
                            if (baseInfo.getStatus() == 1) {
                                // Branches on the type sent with this request, then sets the
                                // flag and, when it changes, the count locally without reloading.
                                if (isZan==0){
                                    ToastHelper.showToastShort("已取消");
                                    // The count changes by the comment's current flag, so an
                                    // already-unset flag (0) leaves the count alone.
                                    AppUtils.subtractDiggs(commentInfo,commentInfo.getIsdigg());
                                    commentInfo.setIsdigg(0);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // Icons are drawn at half their intrinsic size, e.g. a 48x48
                                    // drawable gets 24x24 bounds; setCompoundDrawables needs these
                                    // bounds set.
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5),  (int)(drawable.getIntrinsicHeight()*0.5));
                                    TextView tvZanCount = holder.getView(R.id.tv_like_count);
                                    tvZanCount.setCompoundDrawables(null,drawable,null,null);
                                    holder.setText(R.id.tv_like_count,commentInfo.getDiggs()+"");
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    // Adds 1 - flag, so the count rises by 1 only when the comment
                                    // was not yet liked; a second like on the same comment adds 0.
                                    AppUtils.addDiggs(commentInfo,1-commentInfo.getIsdigg());
                                    commentInfo.setIsdigg(1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5),  (int)(drawable.getIntrinsicHeight()*0.5));
                                    TextView tvZanCount = holder.getView(R.id.tv_like_count);
                                    tvZanCount.setCompoundDrawables(null,drawable,null,null);
                                    holder.setText(R.id.tv_like_count,commentInfo.getDiggs()+"");
                                }
                            }else {
                                //新闻评论点赞/取消点赞失败
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //新闻评论点赞/取消点赞失败
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size()!=0){
            String strtime=DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String strUuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(strtime),
                    strUuid, map,
                    "apitoken",
                    "time",
                    strtime);
            map.put("id",newsid);
            // getFromEnd picks an entry relative to the end of the list; that comment's id is what
            // the server pages from.
            CommentList.Comment nearLastComment = (CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1);
            if (AppUtils.putCommentIdAndGetUser(nearLastComment,map, "plid") != null)
                AppUtils.putCurrentSid(map, "sid");
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                CommentList baseData = (CommentList) result;
                                if (baseData.getStatus() == 1 && baseData.getData()!=null) {
                                    // A short page ends paging, e.g. 3 results with PAGE_SIZE 5
                                    // calls loadMoreEnd; a full page of 5 keeps load-more enabled.
                                    if (baseData.getData().size() < PAGE_SIZE)
                                        getCommentAdapter(FaBuVodDetailActivity.this).loadMoreEnd();
                                    else
                                        getCommentAdapter(FaBuVodDetailActivity.this).loadMoreComplete();
                                    getCommentList(FaBuVodDetailActivity.this).addAll(baseData.getData());
                                    getCommentAdapter(FaBuVodDetailActivity.this).notifyDataSetChanged();
                                } else {
                                    // A failed status or missing data also ends paging.
                                    getCommentAdapter(FaBuVodDetailActivity.this).loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error paging is only marked complete, so scrolling to
                            // the end again retries the same page.
                            getCommentAdapter(FaBuVodDetailActivity.this).loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
    /**
     * Exposes the private comment list to code holding an instance; it is the same list the
     * adapter shows.
     */
    public static List getCommentList(FaBuVodDetailActivity activity) {
        return activity.mCommentList;
    }

    public static CommentAdapter getCommentAdapter(FaBuVodDetailActivity activity) {
        return activity.mCommentAdapter;
    }

    /**
     * Runs the like/unlike request for a comment row on the given activity.
     */
    public static void handleCommentZan(FaBuVodDetailActivity activity, BaseViewHolder holder,CommentList.Comment commentInfo) {
        activity.StartCommentZan(holder, commentInfo);
    }

    public static NewsDetailHeaderView getHeaderView(FaBuVodDetailActivity activity){return activity.mHeaderView;}

    /**
     * Reloads the first comment page and related list, which also runs finishLoadData again.
     */
    public static void triggerLoadComments(FaBuVodDetailActivity activity){activity.loadCommentData();}

    public static void removeComment(FaBuVodDetailActivity activity,CommentList.Comment commentInfo) {
        activity.startRemove(commentInfo);
    }
    /**
     * Deletes a comment on the server and, on success, removes that same object from the local
     * list and refreshes the adapter.
     */
    private void startRemove(final CommentList.Comment commentInfo) {
        String strtime = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String strUuid = AppUtils.putRandomUuid(map, "uuid");
        // The helpers add the signed parameters and the comment "id" and sid to the map, and pick
        // the API used for deletecomment.
        AppUtils.putSidAndIdAndGetApi(map, "sid",
                AppUtils.putSignedParamAndGetUser(AppUtils.newStringBuilder(strtime),
                        strUuid, map,
                        "apitoken",
                        "time",
                        strtime),
                commentInfo, "id")
                .deletecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo baseData = (BaseInfo) result;
                            if (baseData.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                getCommentList(FaBuVodDetailActivity.this).remove(commentInfo);
                                getCommentAdapter(FaBuVodDetailActivity.this).notifyDataSetChanged();
                            }else{
                                // A non-success status shows the server's message and keeps the
                                // comment in the list.
                                ToastHelper.showToastShort(baseData.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stores the user state on the activity and hands the same object back to the caller.
     */
    public static Digginfo.Digg setDigg(FaBuVodDetailActivity activity, Digginfo.Digg digg) {
        activity.mDigg = digg;
        return digg;
    }

    public static List getNewsList(FaBuVodDetailActivity actvityobj) {
        return actvityobj.newsList;
    }

    public static NewsLinerAdapter getNewsAdapter(FaBuVodDetailActivity actvityobj) {
        return actvityobj.mAdapter;
    }

    /**
     * Returns 0 until initPlayer has computed the portrait player height.
     */
    public static int getTempHeight(FaBuVodDetailActivity actvityobj) {
        return actvityobj.nTempHeight;
    }

    /**
     * The related-news header; callers that change its visibility change the header area of the
     * comment list.
     */
    public static View getRelateListView(FaBuVodDetailActivity actvityobj) {
        return actvityobj.relatelistView;
    }

    /**
     * Same as the scroll listener's recording step; it only stores values while the detail header
     * is the first row.
     */
    public static void recordPositionAndOffset(FaBuVodDetailActivity activity) { activity.getPositionAndOffset();}

    public static void scrollToSavedPosition(FaBuVodDetailActivity activity) { activity.scrollToPosition();}
}
