/*
 * Shows one video news item: a player at a fixed ratio on top and, below it, a list whose header
 * views hold the news detail and a related-news list, and whose rows are the item's comments.
 * initViews reads the news id from the intent, starts loadData and wires up the adapters, the
 * retry page and the player. The detail reply then triggers loadCommentData, which loads the first
 * comment page and the related list, after which finishLoadData may scroll toward the comments.
 * Later comment pages come through onLoadMoreRequested, and the like, favourite, comment, delete
 * and comment-like actions each send one request built from a fresh HashMap. mCommentList,
 * newsList and mDigg are the state these callbacks share and update on the main thread, and
 * onDestroy releases the player.
 */
package com.smart.core.xwmcenter;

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
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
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
 * 描述：视频详情
 */
public class XWMVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size that each load-more reply is compared against: a reply shorter than this ends
     * paging. For example, 3 comments back calls loadMoreEnd, while 5 back calls loadMoreComplete,
     * so the next scroll to the bottom can ask for another page.
     */
    private final static int PAGE_SIZE = 5;

    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;

    @BindView(R.id.news_digg)
    public ImageView news_digg;

    @BindView(R.id.news_fav)
    public ImageView news_fav;

    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;

    /**
     * Backing list of mCommentAdapter. loadCommentData replaces its contents, onLoadMoreRequested
     * appends to it and startRemove takes one entry out, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();

    private CommentAdapter mCommentAdapter;
    /**
     * Header row that shows the news detail; its mdetail field is what the share and comment
     * buttons read.
     */
    private XWMNewsDetailHeaderView mHeaderView;
    public StateView stateView;
    /**
     * News id taken from the "send_int" extra, or -1 when that extra is absent; it is sent as "id"
     * in the detail, user-info, like, favourite, comment and paging requests.
     */
    private int newsid = -1;
    /**
     * Header view that holds the related-news list. It stays GONE until getrelatelist answers with
     * status 1 and non-null data.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    /**
     * Taken from the "send_boolean" extra. When true, finishLoadData scrolls the list after every
     * comment load, not just the first.
     */
    private boolean GotoComment = false;
    /**
     * Adapter of the related-news list; it reads newsList directly, so that list is refilled in
     * place rather than replaced.
     */
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Height of the player in portrait, 9/16 of the screen width. It is stored so that leaving
     * full screen can restore the same size.
     */
    private int nTempHeight;
    /**
     * The current user's like and favourite flags for this news. It is null until getnewsuserinfo
     * answers, and while it is null the like and favourite buttons do nothing for a logged-in
     * user.
     */
    private Digginfo.Digg mDigg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Keeps the screen on and hides the status bar for the whole time the video page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle; only the id inside that bundle may be missing.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // loadData runs before the state view and the adapters exist. This works because its
        // replies are posted through the main-thread scheduler and therefore run only after
        // initViews has returned and set up those fields.
        loadData();

        // The loading and network-error layouts are shown inside mFlContent. The detail reply
        // switches to content, and a failure switches to the retry page.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // Row callbacks of the comment adapter: one for delete, one for the like on a row, and one
        // that opens the reply dialog.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(com.chad.library.adapter.base.BaseViewHolder holder, CommentList.Comment comment) {
                // A comment is deleted only after the user confirms in this dialog; the cancel
                // button has no listener, so it just closes the dialog.
                new AlertDialog.Builder(XWMVodDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseViewHolder holder, CommentList.Comment comment) {
                // Liking a comment needs a logged-in user; otherwise the login screen opens with
                // an intent that AppUtils builds from the toast text.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mCommentList != null) {
                    StartCommentZan(holder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply dialog for the tapped comment, using the fragment class's simple
                // name as the tag.
                ReplyDialogFragment
                        .newInstance(comment)
                        .show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        // Header order matters: the detail is added first and the related list second, so the
        // related news sits between the detail and the comments.
        mHeaderView = new XWMNewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with mRvComment as parent but not attached, so it gets the list's layout params
        // and is attached later by addHeaderView.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,
                                    BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read flag is set and the row redrawn only when the item was unread and
                // DBHelper.addNews returns true. The news content opens in every case.
                if (!newsList.get(position).isReaded()
                        && DBHelper.getInstance().addNews(
                        newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    XWMNewsUtil.updateView(holder, position);
                }
                XWMNewsUtil.showNewsContent(XWMVodDetailActivity.this,
                        newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until the related list arrives, so an empty or failed related request leaves no
        // blank gap between the detail and the comments.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);


        // Load-more is triggered by scrolling mRvComment. setHeaderAndEmpty keeps the header views
        // visible when the "no comment" empty view shows, so the detail still appears when there
        // are zero comments.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Reads mCommentList with the position handed over by the adapter's own item
                // click; the reply dialog opens the same way as in the CommentAdapter callback.
                ReplyDialogFragment
                        .newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
            }

        });

        // Tapping retry reruns the whole of loadData, including the user-info request.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {

            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so a full-screen player is taken out
                // of full screen before the page closes.
                onBackPressed();
            }
        });
        // The player is sized and given its callbacks last, after the list is set up.
        initPlayer();
    }

    @Override
    public void loadData() {

        // Every request here starts the same way: a date string from DateUtil and a new map.
        // AppUtils.putUuid gets the "uuid" key and returns the key that putTokenAndTime then uses,
        // together with the date and the "apitoken" and "time" key names.
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
        map.put("id", newsid);

        // bindToLifecycle ties the subscription to the activity's lifecycle. The call runs on the
        // io scheduler and the reply is handled on the main thread.
        RetrofitHelper.getXWMAPI().getnewsdetail(map)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo nnewsDetailInfo) throws Exception {
                        // Content is shown even for a null reply or null data; in that case
                        // nothing else on the page loads.
                        stateView.showContent();

                        if (nnewsDetailInfo != null && nnewsDetailInfo.getData() != null) {
                            // The header's load, follow and icon callbacks are left empty here.
                            mHeaderView.setDetail(nnewsDetailInfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                @Override
                                public void onLoadFinished() {
                                }

                                @Override
                                public void onCareClick() {

                                }

                                @Override
                                public void onIconClick() {

                                }
                            });

                            // Comments and related news are requested only once the detail has
                            // arrived, so they never load if the detail request fails.
                            loadCommentData();

                            // The player gets a source only when mediaurl is non-null; the title
                            // and image are passed along with it.
                            if (nnewsDetailInfo.getData().getMediaurl() != null) {
                                mPlayerView.setVideoInfo(nnewsDetailInfo.getData().getTitle(), nnewsDetailInfo.getData().getImg(), nnewsDetailInfo.getData().getMediaurl(), false);
                            }

                            // The comment badge is hidden for zero. For example, 0 sets it GONE,
                            // and 12 shows "12".
                            if (nnewsDetailInfo.getData().getComment() != 0) {
                                mTvCommentCount.setText(nnewsDetailInfo.getData().getComment() + "");
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the retry page replaces the content; tapping it calls
                        // loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {

                    }
                });

        // Like and favourite flags are fetched only if a user is logged in at this moment. This
        // request uses its own map, which also holds the user's sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map = new HashMap<>();
            signKey = AppUtils.putUuid(map, "uuid");
            AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
            map.put("id", newsid);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getXWMAPI().getnewsuserinfo(map)
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo digginfo) throws Exception {

                            if (digginfo != null && digginfo.getData() != null) {
                                mDigg = digginfo.getData();
                                // Only the value 1 selects an icon; any other value clears it. For
                                // example, digg 1 and fav 0 light only the like icon.
                                if (digginfo.getData().getDigg() == 1) {
                                    news_digg.setSelected(true);
                                } else {
                                    news_digg.setSelected(false);
                                }
                                if (digginfo.getData().getFav() == 1) {
                                    news_fav.setSelected(true);
                                } else {
                                    news_fav.setSelected(false);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are ignored, so mDigg keeps its old value, which is null on the
                        // first load.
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

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

        // The scroller snaps its target to the top of the list instead of just bringing it into
        // view. Position 2 is fixed, and this runs after each comment load, whether it succeeded
        // or failed.
        if (GotoComment) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(this) {
                // snap the target item to the start of the list
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(2);
            // mRvComment's layout manager is used without a null check.
            mRvComment.getLayoutManager().startSmoothScroll(scroller);
        }
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void onLoadMoreRequested() {
        // No page is requested while the list is empty, so the first page must come from
        // loadCommentData. The last comment in mCommentList is passed to
        // AppUtils.putPlidAndGetUser under "plid", and "sid" is added only when that call returns
        // non-null.
        if (mCommentList.size() > 0) {
            String nowDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String signKey = AppUtils.putUuid(map, "uuid");
            AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
            map.put("id", newsid);

            if (AppUtils.putPlidAndGetUser((CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1), map, "plid") != null) {
                AppUtils.putUserSid(map, "sid");
            }

            // Each reply is paired with the request made from the current last comment.
            // Overlapping replies are not checked against each other.
            RetrofitHelper.getXWMAPI().getnewscommentmore(map)
                    .compose(this.<CommentList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommentList>() {
                        @Override
                        public void accept(CommentList clist) throws Exception {

                            if (clist != null) {
                                if (clist.getStatus() == 1 && clist.getData() != null) {
                                    // Status 1 with data appends the page and uses its size to
                                    // decide whether paging continues. Any other status, or null
                                    // data, ends paging.
                                    if (clist.getData().size() < PAGE_SIZE) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        mCommentAdapter.loadMoreComplete();
                                    }
                                    // Appended rather than replacing, so earlier pages stay in
                                    // place and the adapter is redrawn as a whole.
                                    mCommentList.addAll(clist.getData());
                                    mCommentAdapter.notifyDataSetChanged();
                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error the footer is reset to complete rather than
                            // ended, so reaching the bottom again retries the same page.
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
     * One handler for five bottom-bar views, chosen by view id.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share, R.id.news_digg, R.id.news_fav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Toggle between the top and the comments. For example, first=0 and last=0
                    // (only position 0 visible) jumps to position 1, while first=0 and last=3, or
                    // any later position, jumps back to 0.
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment dialog opens only when the detail has loaded and getCancomment()
                // returns 1. In every other case, including a detail that has not arrived yet, the
                // "comments closed" toast is shown.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    CommentDialog changeNameDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText);
                        }
                    });
                    changeNameDialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            case R.id.news_share:
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // Shares with an image only when the detail has a non-empty img and the
                    // header's cached bitmap is ready; otherwise it passes an empty image string
                    // and a null bitmap. Nothing happens before the detail loads.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news.example/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news.example/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                    }
                }
                break;
            case R.id.news_digg:
                // Without a user this shows the login screen. With a user, the detail and mDigg
                // must both be present, because StartZan reads mDigg and the user's sid without
                // null checks.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                    StartZan();
                }
                break;
            case R.id.news_fav:
                // Same gate as the like button, because StartCollect reads the fav flag from mDigg
                // and the user's sid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能收藏");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                    StartCollect();
                }
                break;
        }
    }

    private void SendComment(String inputText) {

        // The login state is checked again when sending. A logged-out user gets a toast and the
        // login screen, and the typed text is dropped.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String nowDate = DateUtil.getTempDate();
            // This map is typed String to String, unlike the other requests. The "sid" value is
            // whatever AppUtils.putIdAndGetSid returns after it is given the map built by
            // putTokenTimeAndNewBuilder, newsid and the "id" key.
            HashMap<String, String> map = new HashMap<>();
            String signKey = AppUtils.putUuid(map, "uuid");
            map.put("sid", AppUtils.putIdAndGetSid(AppUtils.putTokenTimeAndNewBuilder(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate), newsid, "", map, "id"));
            // "from" is always sent as "2", and the typed text goes under "content".
            map.put("from", "2");
            map.put("content", inputText);
            RetrofitHelper.getXWMAPI().commentnews(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {

                            if (response != null) {
                                BaseInfo baseinfo = (BaseInfo) response;
                                // Status 1 only shows the toast; the new comment is not added to
                                // mCommentList, so the list stays unchanged until the next load.
                                // Other statuses show the message built by AppUtils.appendMessage.
                                if (baseinfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("已提交，请等待审核");
                                } else {
                                    ToastHelper.showToastShort(AppUtils.appendMessage(baseinfo, new StringBuilder(), ""));
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parsing failures give a generic toast; the dialog text is
                            // not kept for a retry.
                            ToastHelper.showToastShort("提交失败，请稍后重试");
                        }
                    }, new Action() {

                        @Override
                        public void run() throws Exception {

                        }

                    });
        }
    }

    private void initPlayer() {
        // Integer 16:9 height. For example, a 1080-pixel-wide screen gives 1080*9/16 = 9720/16 =
        // 607 after truncation.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
        mPlayerView.setLayoutParams(lp);

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean Is_FullScream, boolean Is_Land_FullScream) {
                try {
                    if (Is_FullScream) {
                        // In full screen, width and height are taken from the current screen
                        // height and width in that order, so the player fills the screen once the
                        // orientation switches to landscape. The back arrow is hidden while in
                        // full screen.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMVodDetailActivity.this), DisplayUtil.getScreenWidth(XWMVodDetailActivity.this));
                        mPlayerView.setLayoutParams(lp);
                        iv_back.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        // Leaving full screen restores the stored portrait height, shows the back
                        // arrow again and locks the orientation to portrait.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(lp);
                        iv_back.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView iv_image_bg, String Thumbnail) {
                // The thumbnail is loaded with Glide, cached on disk with every strategy, and
                // shown with the default 640x360 placeholder and no fade.
                GlideApp.with(XWMVodDetailActivity.this).load(Thumbnail).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(iv_image_bg);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float windowval = getWindow().getAttributes().screenBrightness;
                // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, meaning the window
                // follows the system brightness. The player is then given 0.5 as a midpoint on the
                // 0 to 1 scale.
                if (windowval == -1f) {
                    windowval = (float) 0.5;
                }
                return windowval;
            }

            @Override
            public void setWindowLight(float brightness) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The brightness is set only on this activity's window attributes, so the system
                // setting is left as it was.
                lp.screenBrightness = brightness;
                getWindow().setAttributes(lp);
            }
        });
        // Any audio service held by MyApplication is closed when the player is set up.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }

    }

    private void loadCommentData() {
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
        // "sid" is added only when AppUtils.putIdAndGetUser returns non-null after putting newsid
        // under "id".
        if (AppUtils.putIdAndGetUser(newsid, map, "id") != null) {
            AppUtils.putUserSid(map, "sid");
        }

        RetrofitHelper.getXWMAPI().getnewscomment(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList commentList) throws Exception {

                        if (commentList != null) {
                            if (commentList.getStatus() == 1 && commentList.getData() != null) {
                                // A status-1 reply replaces the whole list, and any other status
                                // empties it. A null reply leaves the list as it was.
                                mCommentList.clear();
                                mCommentList.addAll(commentList.getData());
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // The redraw and finishLoadData run even for a null reply, so the
                        // GotoComment scroll still happens.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error keeps the current list but still calls finishLoadData, so the
                        // scroll to the comments is not skipped.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {

                    }
                });
        // The related list is requested with the same map as the comment request, right after it,
        // and its reply may arrive in either order.
        RetrofitHelper.getXWMAPI().getrelatelist(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList newsInfoList) throws Exception {

                        if (newsInfoList != null && newsInfoList.getStatus() == 1 && newsInfoList.getData() != null) {
                            newsList.clear();
                            // Rows pass through XWMNewsUtil.isRead before they are added to
                            // newsList. A failed or rejected reply leaves the header hidden.
                            newsList.addAll(XWMNewsUtil.isRead(newsInfoList.getData()));
                            mAdapter.notifyDataSetChanged();
                            relatelistView.setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        // A back press first leaves full screen, and a second back press finishes the page.
        // super.onBackPressed is not called; finish is called directly.
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
    }


    private void startRemove(final CommentList.Comment comment) {
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        // AppUtils.putSidAndIdGetApi fills "sid" and the comment's "id" and returns the API object
        // that deletecomment is called on.
        AppUtils.putSidAndIdGetApi(map, "sid", AppUtils.putTokenTimeAndGetSid(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate), comment, "id")
                .deletecomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null) {
                            BaseInfo baseinfo = (BaseInfo) response;
                            if (baseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes the same comment object that was handed to the dialog
                                // (List.remove matches by equals), then redraws the list.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-1 status the server's message is shown as is, and the
                                // list is left unchanged.
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Updates only the tapped row, through its holder, instead of notifying the adapter. The
     * comment object's isdigg and diggs fields are changed in place so later binds show the same
     * state.
     */
    private void StartCommentZan(final com.chad.library.adapter.base.BaseViewHolder viewHolder, final CommentList.Comment comment) {
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);

        // Sends type 0 when the comment is already liked (to cancel) and 1 otherwise. The local
        // state follows this type only after a status 1 reply.
        final int type = AppUtils.putIdSidAndGetIsdigg(comment, map, "id", "sid") == 1 ? 0 : 1;
        AppUtils.putTypeAndDiggComment(type, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo baseinfo = (BaseInfo) response;
                            if (baseinfo.getStatus() == 1) {
                                // This follows the type sent with this request; the count moves
                                // only when the comment's flag changes.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables needs bounds to be set, so the icon is
                                    // drawn at half its intrinsic size. For example, a 48x48
                                    // drawable is shown at 24x24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) viewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    // The like count is written from the comment after the
                                    // AppUtils call above has adjusted it.
                                    viewHolder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) viewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    viewHolder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Assumes a logged-in user and a non-null mDigg, which onViewClicked checks before calling it.
     * The type comes from the current flag: digg 1 sends type 0 to cancel, and any other value
     * sends type 1.
     */
    private void StartZan() {
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = mDigg.getDigg() == 1 ? 0 : 1;
        map.put("type", type);

        RetrofitHelper.getXWMAPI().diggnews(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo baseinfo = (BaseInfo) response;
                            if (baseinfo.getStatus() == 1) {
                                // The type sent with this request decides which way the toggle
                                // went. mDigg is updated only on success.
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
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Follows the same pattern as StartZan, but uses the favourite flag and diggnews becomes
     * favoritenews. For example, fav 0 sends type 1, and a status-1 reply sets fav to 1 and
     * selects the icon.
     */
    private void StartCollect() {
        String nowDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String signKey = AppUtils.putUuid(map, "uuid");
        AppUtils.putTokenAndTime(AppUtils.newBuilder(nowDate), signKey, map, "apitoken", "time", nowDate);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        map.put("type", type);

        RetrofitHelper.getXWMAPI().favoritenews(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo baseinfo = (BaseInfo) response;
                            if (baseinfo.getStatus() == 1) {
                                // As with digg, the local favourite state follows the sent type only
                                // after a status 1 reply.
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
                                ToastHelper.showToastShort(baseinfo.getMessage());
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

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            // The player is released before super.onDestroy, while the view is still attached to
            // this activity.
            mPlayerView.release();
        }
        super.onDestroy();
    }
}
