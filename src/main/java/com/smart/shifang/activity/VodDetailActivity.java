/*
 * Shows one video news item: a fixed player at the top and, below it, a list with the article
 * header, a related-news block and a comment feed that loads more pages. initViews reads the item
 * id and builds the list and player, and its loadData call fetches the detail. Once the detail
 * arrives, loadCommentData fetches comments and related news, and finishLoadData may scroll to the
 * comments. mDigg holds the signed-in user's like, favourite and follow flags. StartZan,
 * StartCollect and StartCare read it to choose which way to toggle, then write the server's result
 * back into it and into the buttons. Every request carries a time, a random uuid and an apitoken
 * made by AppUtils, and its results come back on the main thread through bindToLifecycle.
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
import android.view.ViewGroup;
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
import com.smart.core.widget.CommentDialog;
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

/**
 * 视频播放页面
 * <p>
 * 详情页
 */
public class VodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Player bound from the layout. initPlayer sizes it, the fullscreen callback resizes it, and
     * onStop and onDestroy pause and release it.
     */
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    /**
     * Portrait player height in pixels, worked out once in initPlayer from the screen width. The
     * fullscreen callback reuses it to restore the normal size.
     */
    private int nTempHeight;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.status_view)
    public View status_view;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    /**
     * Not bound by ButterKnife. It is created in initViews by injecting into mFlContent, and
     * loadData's callbacks then switch it between content and retry.
     */
    public StateView stateView;
    /**
     * Single list for the whole page below the player. The adapter's header views (article header
     * and related list) sit in front of the comment rows.
     */
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    /**
     * Adapter over mCommentList. It also owns the two header views, the empty view and the
     * load-more footer.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Header showing the article. Its mdetail is read by the share, like, favourite, comment and
     * follow paths, and all of them check it for null first because it is only set once the detail
     * response arrives.
     */
    private NewsDetailHeaderView mHeaderView;
    /**
     * User's state for this item: digg (liked), fav and isfan (follows the publisher), each 1 or
     * 0. It stays null until the user-info response arrives or a button handler makes a zeroed
     * default.
     */
    private Digginfo.Digg mDigg;
    /**
     * The same list instance is handed to mCommentAdapter, so it is changed in place (clear,
     * addAll, remove) and then followed by notifyDataSetChanged rather than being replaced.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Item id taken from the "send_int" extra and sent as "id" in each item request. It stays -1
     * if the extra is absent.
     */
    private int newsid = -1;
    private RecyclerView news_relatesrecycle;
    /**
     * Header holding the related-news list. It stays GONE until a related-list response with
     * status 1 and data fills newsList.
     */
    private View relatelistView = null;
    /**
     * Page size for load-more. A page with fewer comments than this is treated as the last one.
     */
    private final static int PAGE_SIZE = 5;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    /**
     * Set from the "send_boolean" extra. When true, each finished comment load scrolls the list
     * down to the comments.
     */
    private boolean GotoComment = false;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backs mAdapter in place, like mCommentList does for the comment adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Left empty on purpose: the page has no toolbar, only the back image bound as iv_back.
     */
    @Override
    public void initToolBar() {
    }

    /**
     * Called after every comment response. It only acts when the page was opened with the
     * go-to-comment flag, so the scroll happens once the comments are in the adapter.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            // A smooth scroller is used rather than scrollToPosition so that the snap preference
            // can be set.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public int getVerticalSnapPreference() {
                    // -1 equals LinearSmoothScroller.SNAP_TO_START, so the target row's top ends
                    // up aligned with the top of the list, not just scrolled into view.
                    return -1;
                }
            };

            // Fixed adapter position, counted past the leading header items of mCommentAdapter.
            smoothScroller.setTargetPosition(2);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Requests the item detail and, for a signed-in user, the user's like, favourite and follow
     * flags. It is called from initViews and again from the retry button, so each retry also
     * refreshes those flags.
     */
    @Override
    public void loadData() {
        // Each request builds its own map: AppUtils writes the random uuid, the apitoken from the
        // time and uuid, and the time itself into params.
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> params = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(sign, Uuid, params, "apitoken", "time", appTime);
        params.put("id", newsid);
        // The response arrives on the main thread as a message posted after initViews returns, so
        // stateView and mHeaderView already exist when it is handled.
        RetrofitHelper.getActionAPI().getnewsdetail(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            NewsDetailInfo blog = (NewsDetailInfo) object;
                            // With null data the loading view stays up and no comments are
                            // requested. Only a thrown error shows the retry view.
                            if (blog.getData() != null) {
                                stateView.showContent();
                                // The listener gives the header three hooks: web content finished
                                // loading, follow-button click and publisher-icon click.
                                mHeaderView.setDetail(blog.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                        // Re-applies the last saved list position when the
                                        // header's content finishes loading and changes height, so
                                        // a reader scrolled far into the header is not thrown back
                                        // to the top.
                                        scrollToPosition();
                                    }

                                    // Following requires login. Without login the user is sent to
                                    // the login screen with a toast made by AppUtils.
                                    @Override
                                    public void onCareClick() {
                                        if (MyApplication.getInstance().getCurrentUser() != null) {
                                            if (mHeaderView != null && mHeaderView.mdetail != null) {
                                                // mDigg is null when the user-info request has not
                                                // answered or failed. The zeroed default makes
                                                // StartCare send a follow ("1") request.
                                                if (mDigg == null) {
                                                    mDigg = new Digginfo.Digg();
                                                    mDigg.setDigg(0);
                                                    mDigg.setFav(0);
                                                    mDigg.setIsfan(0);
                                                }

                                                StartCare();
                                            }
                                        } else {
                                            Intent intent = AppUtils.showToastAndNewIntent("登录后才能关注");
                                            intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                    // Opens the publisher's own list, passing its id, name and
                                    // logo under the shared send_* extra keys.
                                    @Override
                                    public void onIconClick() {
                                        Intent intent = new Intent();
                                        intent.putExtra("send_int", mHeaderView.mdetail.getPublishid());
                                        intent.putExtra("send_title", mHeaderView.mdetail.getPublishname());
                                        intent.putExtra("send_string", mHeaderView.mdetail.getPublishlogo());
                                        intent.setClass(VodDetailActivity.this, FaBuUserNewsListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                // Comments and related news are only requested once a detail has
                                // loaded, so a failed detail load leaves both empty until retry.
                                loadCommentData();
                                // Without a media url the player keeps whatever it showed before.
                                if (blog.getData().getMediaurl() != null) {
                                    mPlayerView.setVideoInfo(blog.getData().getTitle(), blog.getData().getImg(), blog.getData().getMediaurl(), false);
                                }
                                // The badge shows the raw count from the detail and is hidden at
                                // zero. For example, a comment count of 12 shows "12".
                                if (blog.getData().getComment() != 0) {
                                    mTvCommentCount.setText(blog.getData().getComment() + "");
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error swaps the page to the retry layout, whose
                        // click runs loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // The user-info request needs the user's sid, so guests skip it and mDigg stays null until
        // a button handler fills it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String appTime1 = DateUtil.getTempDate();
            StringBuilder sign1 = AppUtils.newStringBuilder(appTime1);
            HashMap<String, Object> params1 = new HashMap<>();
            String Uuid1 = AppUtils.putRandomUuid(params1, "uuid");
            AppUtils.putSignedParam(sign1, Uuid1, params1, "apitoken", "time", appTime1);
            params1.put("id", newsid);
            params1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params1).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                Digginfo blog = (Digginfo) object;
                                if (blog.getData() != null) {
                                    // Replaces any default made earlier by a button handler with
                                    // the server's values, which later toggles read.
                                    mDigg = blog.getData();
                                    // Selected state drives the filled or outline look of each
                                    // button. 1 means on and any other value means off.
                                    if (blog.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }
                                    if (blog.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }
                                    // isfan 1 shows the followed style and label. Otherwise the
                                    // follow-prompt style is shown, matching what StartCare sets
                                    // after a toggle.
                                    if (blog.getData().getIsfan() == 1) {
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_cancer_care);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_dark));
                                        mHeaderView.tv_care.setText("已关注");
                                    } else {
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.toast_bg);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.white));
                                        mHeaderView.tv_care.setText("关注");
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failure here is ignored, so buttons keep their default look and mDigg
                        // stays null.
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
     * Restores the header scroll saved by getPositionAndOffset. With nothing saved it scrolls to
     * position 0 at offset 0, the top.
     */
    private void scrollToPosition() {
        if (mRvComment != null && mRvComment.getLayoutManager() != null) {
            // Always true as written: lastPosition starts at 0 and is only ever assigned 0.
            if (lastPosition >= 0) {
                ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

    /**
     * Pixel offset of the header's top edge from the list's top, negative when scrolled up, e.g.
     * -1200.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Records the scroll position only while the first adapter item (the header) is the top child
     * and has been scrolled at least 800 px up. For example, a top of -1200 stores position 0 and
     * offset -1200, while -500 leaves the old values. Once the header leaves the screen, the last
     * qualifying values are kept.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null && layoutManager.getPosition(topView) == 0 && topView.getTop() <= -800) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * Wires the page in order: intent extras, detail request, state view, comment adapter with its
     * two headers, load-more, empty view, click handlers, player, then the scroll listener that
     * feeds scrollToPosition.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is shown, so the screen does not sleep
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getExtras() is called without a null check, so the caller must put at least one extra.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // Starts the network request before the state view and header exist. This works only
        // because the result is handled in a later main-thread message.
        loadData();
        // The state view covers mFlContent with the loading layout until showContent or showRetry
        // is called.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // The custom listener handles three row actions: a like tap with the row's holder, delete
        // (after a confirm dialog) and opening replies for one comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment data) {
                // A guest tapping like is sent to login instead of having a request sent.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(holder, data);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment data) {
                // Deletion waits for the positive button. The negative button just closes the
                // dialog.
                new AlertDialog.Builder(VodDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(data);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment data) {
                // Opens replies for the tapped comment, under a fixed fragment tag.
                ReplyDialogFragment.newInstance(data).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        mRvComment.setAdapter(mCommentAdapter);

        // Added as the first header, so it sits above both the related list and the comments.
        mHeaderView = new NewsDetailHeaderView(this);

        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated against mRvComment with attach=false so it gets list-compatible layout params
        // but is added only as a header.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        // The related list's own size does not depend on its items, so setHasFixedSize lets item
        // changes skip re-measuring it.
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayout);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int Postion, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The first open of an unread item records its id in the local database. The row
                // is only restyled as read when DBHelper.addNews reports success.
                if (!newsList.get(Postion).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(Postion).getId())) {
                        newsList.get(Postion).setReaded(true);
                        com.smart.core.tools.NewsUtil.updateView(holder, newsList.get(Postion).getHead());
                    }
                }
                // Opens the item whether or not marking it read succeeded.
                NewsUtil.showNewsContent(VodDetailActivity.this, newsList.get(Postion));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until a related-news response with data arrives, so an empty block never shows.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        // Load-more triggers onLoadMoreRequested when the list scrolls to the adapter's end.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the headers visible alongside the no-comment view. Without it, an empty comment
        // list would hide the article.
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes mCommentList directly with the position the adapter reports.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the whole first load, including the user-state request for a
                // signed-in user.
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so that the back image also leaves fullscreen
                // before it closes the page.
                onBackPressed();
            }
        });

        initPlayer();

        // Saves the header scroll on each real scroll so scrollToPosition can restore it after the
        // header's content reloads.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with zero deltas after a layout pass. Those
                // calls are skipped so a relayout does not overwrite the saved position.
                if (dx == 0 && dy == 0) {
                    return;
                }
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                getPositionAndOffset();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    /**
     * One ButterKnife handler serves five bottom-bar views, told apart by view id.
     */
    @OnClick({R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.tv_comment, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_share: {
                // Sharing is ignored until the detail has loaded. The share link is built from the
                // item id.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The image and its cached bitmap are passed only when the item has a
                    // non-empty image url and the header's task has produced a bitmap. Otherwise
                    // an empty url and a null bitmap are sent.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.media.example" + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.media.example" + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId(), 0);
                    }
                }
            }
            break;
            case R.id.news_digg: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Ignored until the detail has loaded. A null mDigg gets zeroed digg and fav
                    // so StartZan sends a "like" (type 1).
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);

                        }
                        StartZan();
                    }
                }
            }
            break;
            case R.id.news_fav: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能收藏");
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Same guards as the like button. A zeroed default makes StartCollect send
                    // "add favourite" (type 1).
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
            }
            break;
            case R.id.tv_comment: {
                // The comment dialog opens only when the loaded detail allows comments (cancomment
                // 1). Before the detail loads, this also shows the closed-comments toast.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
            }
            break;
            case R.id.fl_comment_icon:
                // Toggles between the header and the comments. If the header alone fills the
                // visible area (first and last visible are both 0), it jumps to position 1.
                // Otherwise it jumps back to the top.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // 如果第一个可见项和最后一个可见项都为0
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        // 滚动到第二项
                        mRvComment.scrollToPosition(1);
                    } else {
                        // 滚动到第一项
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * Toggles the favourite state. The caller must make sure a user is signed in and mDigg is
     * non-null, because both are read without checks.
     */
    private void StartCollect() {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> params = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(sign, Uuid, params, "apitoken", "time", appTime);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the opposite of the current state: fav 1 sends 0 (remove) and
        // anything else sends 1 (add).
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getLminfolistAPI().favoritenews(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo blog = (BaseInfo) object;
                            // Local state and the button change only after the server reports
                            // status 1. Otherwise the server's message is shown and nothing
                            // changes.
                            if (blog.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(blog.getMessage());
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
     * Toggles the like on the item itself. It has the same preconditions as StartCollect: a
     * signed-in user and a non-null mDigg.
     */
    private void StartZan() {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> params = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(sign, Uuid, params, "apitoken", "time", appTime);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // digg 1 sends 0 (unlike) and anything else sends 1 (like). The captured type then decides
        // how the success response is applied.
        final int type = mDigg.getDigg() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getLminfolistAPI().diggnews(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo blog = (BaseInfo) object;
                            if (blog.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(blog.getMessage());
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
     * Follows or unfollows the publisher, not the item. The id sent is the publisher id from the
     * loaded detail, so mHeaderView.mdetail, mDigg and the signed-in user must all be non-null.
     */
    private void StartCare() {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        // This endpoint takes a map of strings, so type is sent as "0" or "1" instead of an int.
        HashMap<String, String> params = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(params, "uuid");
        // The id value is the publisher id appended to the builder returned by
        // AppUtils.putSignedParamAndNewBuilder, which also writes the signed fields into params.
        params.put("id", AppUtils.putSignedParamAndNewBuilder(sign, Uuid, params, "apitoken", "time", appTime)
                .append(mHeaderView.mdetail.getPublishid()).append("").toString());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final String type = mDigg.getIsfan() == 1 ? "0" : "1";
        params.put("type", type);
        RetrofitHelper.getActionAPI().follow(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo blog = (BaseInfo) object;
                            if (blog.getStatus() == 1) {
                                // On success the follow button is restyled the same way loadData
                                // styles it from isfan.
                                if (type.equals("0")) {
                                    mDigg.setIsfan(0);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.toast_bg);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.white));
                                    mHeaderView.tv_care.setText("关注");
                                } else {
                                    mDigg.setIsfan(1);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.border_cancer_care);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_dark));
                                    mHeaderView.tv_care.setText("已关注");
                                }
                            } else {
                                ToastHelper.showToastShort(blog.getMessage());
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
     * Toggles the like on one comment and updates its row through the given holder, without
     * rebinding the adapter.
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment data) {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> map = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(sign, Uuid, map, "apitoken", "time", appTime);

        // type is 0 (unlike) when AppUtils.putCommentIdAndSid returns 1 and 1 (like) otherwise.
        // The same call writes the comment id and sid into map.
        final int type = AppUtils.putCommentIdAndSid(data, map, "id", "sid") == 1 ? 0 : 1;
        // AppUtils.putIntAndDiggComment puts type into map and returns the comment-like request.
        AppUtils.putIntAndDiggComment(type, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo blog = (BaseInfo) object;
                            if (blog.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // The count drops by the comment's current isdigg, so a row
                                    // that was not marked liked keeps its count.
                                    AppUtils.subtractDiggs(data, data.getIsdigg());
                                    data.setIsdigg(0);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws with the drawable's bounds, so
                                    // they are set here to half the intrinsic size. For example, a
                                    // 48x48 icon is drawn at 24x24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, data.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // The count rises by 1 - isdigg, so it goes up only if the row
                                    // was not already liked. For example, diggs 7 with isdigg 0
                                    // becomes 8.
                                    AppUtils.addDiggs(data, 1 - data.getIsdigg());
                                    data.setIsdigg(1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, data.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(blog.getMessage());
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
     * Fetches the first page of comments and the related-news list with one shared parameter map.
     * Each result fills its own list.
     */
    private void loadCommentData() {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> params = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(sign, Uuid, params, "apitoken", "time", appTime);
        // The id is always added. sid is added only when AppUtils.putIntAndGetUser returns a user,
        // so guests get the list without user-specific fields.
        if (AppUtils.putIntAndGetUser(newsid, params, "id") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList blog = (CommentList) object;
                            // A response without status 1 or without data empties the list, so the
                            // empty view shows instead of stale comments.
                            if (blog.getStatus() == 1 && blog.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(blog.getData());
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // Runs even when the response object is null, so the go-to-comment scroll
                        // still happens.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here: the previous comments stay and no scroll happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Sent with the same params as the comment request, including sid for a signed-in user.
        RetrofitHelper.getLminfolistAPI().getrelatelist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            NewsInfoList blog = (NewsInfoList) object;
                            if (blog.getStatus() == 1 && blog.getData() != null) {
                                newsList.clear();
                                // AppUtils.addReadNews fills newsList from the response, after it
                                // has been cleared.
                                AppUtils.addReadNews(blog, newsList);
                                mAdapter.notifyDataSetChanged();
                                relatelistView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On error the related block stays hidden.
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
     * Posts a new comment. A guest is sent to login with a short toast instead.
     */
    private void SendComment(String inputText) {
        // 发送事件
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String appTime = DateUtil.getTempDate();
            StringBuilder sign = AppUtils.newStringBuilder(appTime);
            HashMap<String, String> map = new HashMap<>();
            String Uuid = AppUtils.putRandomUuid(map, "uuid");
            // The sid value comes from an AppUtils chain that also writes the signed fields and
            // the item id under "id".
            map.put("sid", AppUtils.putAppendedAndGetSid(AppUtils.putSignedParamAndNewBuilder(sign, Uuid, map, "apitoken", "time", appTime), newsid, "", map, "id"));
            // "from" is always "2" for comments sent from this page.
            map.put("from", "2");
            map.put("content", inputText);
            RetrofitHelper.getLminfolistAPI().commentnews(map).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                BaseInfo blog = (BaseInfo) object;
                                // On status 1 the comment only awaits review, so mCommentList is
                                // not changed here. Otherwise the server's message is shown.
                                ToastHelper.showToastShort(blog.getStatus() == 1 ? "已提交，请等待审核" : AppUtils.appendMessage(blog, new StringBuilder(), ""));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("提交失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Deletes one comment. The chained AppUtils call writes the signed fields, sid and comment id
     * into map and supplies the service that sends deletecomment.
     */
    private void startRemove(final CommentList.Comment data) {
        String appTime = DateUtil.getTempDate();
        StringBuilder sign = AppUtils.newStringBuilder(appTime);
        HashMap<String, Object> map = new HashMap<>();
        String Uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedParamAndGetSid(sign, Uuid, map, "apitoken", "time", appTime), data, "id").deletecomment(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo blog = (BaseInfo) object;
                            if (blog.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The row is removed locally only after the server confirms.
                                // remove(Object) drops the first element equal to data.
                                mCommentList.remove(data);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(blog.getMessage());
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
     * Asks for the next page after the last loaded comment. With no comments loaded it sends
     * nothing.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String appTime = DateUtil.getTempDate();
            StringBuilder sign = AppUtils.newStringBuilder(appTime);
            HashMap<String, Object> params = new HashMap<>();
            String Uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(sign, Uuid, params, "apitoken", "time", appTime);
            params.put("id", newsid);
            // The comment AppUtils.getFromEnd returns for -1 is sent as "plid", marking where the
            // next page starts. sid is added only for a signed-in user.
            if (AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1), params, "plid") != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CommentList blog = (CommentList) object;
                                if (blog.getStatus() == 1 && blog.getData() != null) {
                                    // A short page ends paging. For example, 3 comments with
                                    // PAGE_SIZE 5 calls loadMoreEnd, while exactly 5 calls
                                    // loadMoreComplete so scrolling can request again.
                                    if (blog.getData().size() < PAGE_SIZE) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        mCommentAdapter.loadMoreComplete();
                                    }
                                    mCommentList.addAll(blog.getData());
                                    mCommentAdapter.notifyDataSetChanged();
                                } else {
                                    // A response without status 1 or data also ends paging, so the
                                    // adapter stops asking.
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error marks the load complete, not ended, so reaching the end
                            // again retries.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Back first leaves fullscreen. Only from the normal layout does it close the page, through
     * finish rather than super.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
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
    public void onStop() {
        // Pauses only when playing, so leaving the screen stops playback without touching an idle
        // player.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }

    /**
     * 初始化播放界面view
     */
    private void initPlayer() {
        // 16:9 height from the screen width with integer division. For example, a width of 1080
        // gives 1080 * 9 / 16 = 607.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight));
        // The player reports fullscreen changes. The activity resizes the view, hides the back
        // button and status bar view, and switches the window flags and orientation.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullscream, boolean Landscream) {
                try {
                    if (fullscream) {
                        RelativeLayout.LayoutParams params;
                        if (Landscream) {
                            // Width and height are swapped relative to the current screen size
                            // because the orientation is being switched to landscape in the same
                            // step.
                            params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(VodDetailActivity.this), DisplayUtil.getScreenWidth(VodDetailActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            // Portrait fullscreen just fills the parent without a rotation.
                            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        mPlayerView.setLayoutParams(params);
                        iv_back.setVisibility(View.GONE);
                        status_view.setVisibility(View.GONE);
                        // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is added, and the
                        // reverse happens on exit, so the two flags are never set together.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        // Leaving fullscreen restores the saved 16:9 height and forces portrait
                        // orientation.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(params);
                        iv_back.setVisibility(View.VISIBLE);
                        status_view.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView thumbnail, String url) {
                // Loads the player's thumbnail with Glide, fitted and cached on disk, with a
                // placeholder and no fade.
                GlideApp.with(VodDetailActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(thumbnail);
            }
        });

        // The player's brightness gesture reads and writes this window's brightness only. The
        // system setting is left alone.
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.screenBrightness = light;
                getWindow().setAttributes(attr);
            }

            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // -1 is WindowManager's "no override" value. It is reported as 0.5 so the gesture
                // starts from mid brightness.
                return attr.screenBrightness == -1f ? 0.5f : attr.screenBrightness;
            }
        });
        // Closes the app's audio service, if one exists, before video playback starts.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }
}
