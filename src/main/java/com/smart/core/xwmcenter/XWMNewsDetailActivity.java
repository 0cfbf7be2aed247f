/*
 * Shows the detail page for one news article: the article id comes from the launching intent, the
 * article is fetched and shown in a header above a comment list, and only after that reply do the
 * first comment page and the related-news list load. For logged-in users a second request fetches
 * their like and favorite state into mDigg, which drives the two toggle buttons. Likes, favorites,
 * comment likes, new comments and comment deletions each send a signed request, and local state
 * changes only when the reply has status 1. Comments page in through load-more, and finishLoadData
 * can scroll the list after the comments arrive.
 */
package com.smart.core.xwmcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the comment adapter's load-more listener, so scrolling to the end of the comment list
 * calls onLoadMoreRequested.
 */
public class XWMNewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Container that StateView wraps to switch between the loading layout, the network-error
     * layout and the content.
     */
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    public StateView stateView;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.back)
    public View iv_back;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    /**
     * Page size for comment load-more: a page shorter than this marks the end of the list. For
     * example, 3 comments returned ends loading, while 5 returned lets another request run.
     */
    private static final int PAGE_SIZE = 5;
    private CommentAdapter mCommentAdapter;
    /**
     * The same list object is handed to CommentAdapter, so every add, clear or remove here needs
     * notifyDataSetChanged to show up on screen.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private XWMNewsDetailHeaderView mHeaderView;
    /**
     * Article id read from the intent extra "send_int"; it stays -1 when the extra is absent and
     * is sent as "id" in every request.
     */
    private int newsid = -1;
    /**
     * Like and favorite state for the current user. It stays null until getnewsuserinfo replies,
     * and while it is null the like and favorite taps do nothing.
     */
    private Digginfo.Digg mDigg;
    private RecyclerView news_relatesrecycle;
    /**
     * Header holding the related-news list. It is hidden until a related list arrives with status
     * 1.
     */
    private View relatelistView = null;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Shared with NewsLinerAdapter in the same way that mCommentList is shared with the comment
     * adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Set from the "send_boolean" extra. When true, finishLoadData scrolls the comment list after
     * each comment load.
     */
    private boolean GotoComment = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmnews_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so this line expects the launching intent to carry
        // a Bundle.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // The reply callbacks run later on the main thread, after this method has created
        // stateView and mHeaderView, which they then use.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // Handles three actions on comment rows: a like, a tap on the row, and a delete request.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Liking a comment requires a logged-in user. Without one, the user is sent to the
                // login screen with a toast.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(XWMNewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null)
                        StartCommentZan(holder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");

            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment comment) {
                // Asks for confirmation before deleting. The cancel button has a null listener, so
                // it only dismisses the dialog.
                new android.app.AlertDialog.Builder(XWMNewsDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }

        });
        mRvComment.setAdapter(mCommentAdapter);
        // Headers go in this order: the article header first, then the related-news block added
        // below.
        mHeaderView = new XWMNewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflated against mRvComment with attachToRoot false, so it gets the list's layout params
        // without being attached, then it is added as a header.
        relatelistView =
                LayoutInflater.from(XWMNewsDetailActivity.this).inflate(R.layout
                        .layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(mlayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read in the database only the first time, and the row is
                // redrawn only if the database insert succeeds. The article opens in either case.
                if (!newsList.get(position).isReaded()) {//更新数据库和当前视图
                    boolean res = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (res) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMNewsDetailActivity.this, newsList.get(position));
            }
        });

        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until getrelatelist returns data, so an empty related block takes no space.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        // Load-more is bound to mRvComment. The no-comment page is used as the empty view, and
        // setHeaderAndEmpty(true) keeps the article header visible above it when no comments
        // exist.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position reported by the adapter is used directly as an index into
                // mCommentList.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the whole sequence: detail, then user state, then comments and the
                // related list.
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // A single timestamp is used both for signing and as the "time" value, so the two match in
        // each request.
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Each request map is built the same way: a random uuid, an "apitoken" signed from the
        // date and uuid, and "time", then the request-specific keys.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        params.put("id", newsid);
        // bindToLifecycle drops the subscription with the activity. The network call runs on the
        // io scheduler and the callbacks run on the main thread.
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsDetailInfo newsinfo = (NewsDetailInfo) o;
                            // If the reply has no data, nothing changes and no comments load,
                            // because loadCommentData is only reached from this branch.
                            if (newsinfo.getData() != null) {
                                stateView.showContent();
                                // The header's web and follow callbacks are left empty here; only
                                // setDetail itself is needed.
                                mHeaderView.setDetail(newsinfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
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
                                // Comments and the related list load only after the article detail
                                // has loaded, which also means mHeaderView.mdetail can be set by
                                // the time they arrive.
                                loadCommentData();
                                // A comment count of 0 hides the badge. Any other value is shown
                                // as text, for example 12 becomes "12".
                                if (newsinfo.getData().getComment() != 0) {
                                    mTvCommentCount.setText(newsinfo.getData().getComment() + "");
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else
                                    mTvCommentCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed detail request shows the error page. Its retry button calls
                        // loadData again.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // The user-state request is sent only when someone is logged in, so for guests mDigg stays
        // null and the like and favorite buttons ignore taps.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap<String, Object> params1 = new HashMap<>();
            String uuid1 = AppUtils.putRandomUuid(params1, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid1, params1, "apitoken", "time", date);
            params1.put("id", newsid);
            params1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getXWMAPI()
                    .getnewsuserinfo(params1)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo digginfo = (Digginfo) o;
                                if (digginfo.getData() != null) {
                                    mDigg = digginfo.getData();
                                    // Only the value 1 counts as liked (and below, as favorited).
                                    // Any other value leaves the button unselected.
                                    if (digginfo.getData().getDigg() == 1)
                                        news_digg.setSelected(true);
                                    else
                                        news_digg.setSelected(false);
                                    if (digginfo.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else
                                        news_fav.setSelected(false);
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored here, leaving mDigg as it was, which is null on a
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
    public void onLoadMoreRequested() {
        // Load-more needs at least one loaded comment, because the request is anchored to a
        // comment taken from mCommentList by getFromEnd.
        if (mCommentList.size() > 0) {
            String date = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
            params.put("id", newsid);
            CommentList.Comment ment = (CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1);
            // "sid" is added only when putCommentIdAndGetUser returns a non-null value.
            if (AppUtils.putCommentIdAndGetUser(ment, params, "plid") != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getXWMAPI()
                    .getnewscommentmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList commentlist = (CommentList) o;
                                if (commentlist.getStatus() == 1 && commentlist.getData() != null) {
                                    // Tells the adapter whether more pages exist before the new
                                    // comments are appended. Example: 2 comments against PAGE_SIZE
                                    // 5 calls loadMoreEnd, while 5 comments calls
                                    // loadMoreComplete.
                                    if (commentlist.getData().size() < PAGE_SIZE) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        mCommentAdapter.loadMoreComplete();
                                    }
                                    mCommentList.addAll(commentlist.getData());
                                    mCommentAdapter.notifyDataSetChanged();
                                } else {
                                    // A status other than 1, or missing data, stops further
                                    // load-more requests.
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error the load is only marked complete, so a later
                            // scroll to the bottom can request the same page again.
                            mCommentAdapter.loadMoreComplete();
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

    /**
     * Bound through ButterKnife to the comment icon, the comment input, share, like and favorite.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share, R.id.news_digg, R.id.news_fav})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.news_digg:
                // A guest tapping like is sent to login. The break stops the switch before
                // StartZan can read the current user.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // Both the loaded article and mDigg must exist. Otherwise the tap is ignored,
                // which covers taps made before either reply has arrived.
                if (mHeaderView != null) {
                    if (mHeaderView.mdetail != null && mDigg != null)
                        StartZan();
                    break;
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = AppUtils.showToastAndNewIntent("登陆后才能收藏");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                    break;
                }
                if (mHeaderView != null) {
                    if (mHeaderView.mdetail != null && mDigg != null) {
                        StartCollect();
                    }
                    break;
                }
                break;

            case R.id.fl_comment_icon:
                // Toggles between the top and what follows it: when only position 0 is on screen
                // (first and last visible are both 0), it jumps to position 1; otherwise it jumps
                // back to position 0.
                RecyclerView.LayoutManager manager = mRvComment.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager l = (LinearLayoutManager) manager;
                    int f = l.findFirstVisibleItemPosition();
                    int n = l.findLastVisibleItemPosition();
                    if (f == 0 && n == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_share:
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The image is shared only when the article has a non-empty image URL and the
                    // header has already cached its bitmap. Otherwise an empty image string and a
                    // null bitmap are passed. Both branches build the share link from a fixed base
                    // address plus the detail id.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), AppUtils.appendDetailId(mHeaderView.mdetail, AppUtils.newStringBuilder("http://news.example/show/news?infoid=")), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), AppUtils.appendDetailId(mHeaderView.mdetail, AppUtils.newStringBuilder("http://news.example/show/news?infoid=")), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                    }
                }
                break;
            case R.id.tv_comment:
                // Commenting is allowed only when getCancomment() is exactly 1. A missing header
                // or detail is treated the same as comments being closed.
                if (mHeaderView == null || mHeaderView.mdetail == null || mHeaderView.mdetail.getCancomment() != 1) {
                    ToastHelper.showToastShort("文章已关闭评论");
                } else
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String comment) {
                            SendComment(comment);

                        }
                    }).

                            show(getSupportFragmentManager(), "comment");
                break;
        }
    }

    private void SendComment(String comment) {
        // The comment dialog opens without a login check, so the check is made here, at send time.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String date = DateUtil.getTempDate();
            HashMap<String, String> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            // The value returned by the nested helper chain, which is given newsid and the "id"
            // key, is stored under "sid".
            params.put("sid", AppUtils.putAppendedAndGetSid(AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date), newsid, "", params, "id"));
            params.put("from", "2");
            params.put("content", comment);
            RetrofitHelper.getXWMAPI()
                    .commentnews(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo info = (BaseInfo) o;
                                // Status 1 means the comment was accepted for review, and the list
                                // is not refreshed. Any other status shows the text built by
                                // appendMessage.
                                ToastHelper.showToastShort(info.getStatus() == 1 ? "已提交，请等待审核" : AppUtils.appendMessage(info, new StringBuilder(), ""));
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
     * Toggles the favorite. Callers must first ensure a logged-in user and a non-null mDigg, since
     * both are dereferenced without checks.
     */
    private void StartCollect() {
        String date = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends the opposite of the current state: fav 1 sends type 0 to remove it, and any other
        // value sends type 1 to add it.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        params.put("type", type);

        RetrofitHelper.getXWMAPI()
                .favoritenews(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // mDigg is set to the sent type only here, when a status-1 reply
                                // arrives. A second tap made before the first reply arrives sends
                                // the same type again.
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
                                // When the server rejects the request, its message is shown and
                                // both mDigg and the button stay unchanged.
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
     * Toggles the article like, the same way StartCollect handles the favorite, and with the same
     * preconditions.
     */
    private void StartZan() {
        String date = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: digg 1 sends type 0 (cancel), and digg 0 sends type 1 (like).
        final int type = mDigg.getDigg() == 1 ? 0 : 1;
        params.put("type", type);

        RetrofitHelper.getXWMAPI()
                .diggnews(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // Local state follows the type that was sent, not a value read
                                // back from the reply.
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
     * Likes or unlikes one comment and updates the row through its holder, without notifying the
     * adapter.
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment comment) {
        String date = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        // sets the type to the opposite of the comment's current like state and sends the request
        final int type = AppUtils.putCommentIdAndSid(comment, params, "id", "sid") == 1 ? 0 : 1;
        // putIntAndRequest puts the type into the map and returns the request that is subscribed
        // here.
        AppUtils.putIntAndRequest(type, params, "type", params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // A sent type 0 switches to the zan drawable and the count goes
                                // down by 1 if the comment was liked. A type 1 switches to zan_nor
                                // and the count goes up by 1 if it was not.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    // The drawable is scaled to half its intrinsic size; for
                                    // example, a 48×48 icon gets 24×24 bounds.
                                    Drawable drawableLeft = getResources().getDrawable(R.drawable.zan);
                                    //这一步必须要做,否则不会显示.
                                    drawableLeft.setBounds(0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.5), (int) (drawableLeft.getIntrinsicHeight() * 0.5));
                                    // Only the tapped row's view is updated in place. The comment
                                    // object itself was already updated above, so a rebind shows
                                    // the same count.
                                    TextView testtextview = holder.getView(R.id.tv_like_count);
                                    testtextview.setCompoundDrawables(null, drawableLeft, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Drawable drawableLeft = getResources().getDrawable(R.drawable.zan_nor);
                                    //这一步必须要做,否则不会显示.
                                    drawableLeft.setBounds(0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.5), (int) (drawableLeft.getIntrinsicHeight() * 0.5));
                                    TextView testtextview = holder.getView(R.id.tv_like_count);
                                    testtextview.setCompoundDrawables(null, drawableLeft, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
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
     * Sends one map to two requests: the first comment page and the related news list. "sid" is
     * added only when putIntAndGetUser returns a non-null value.
     */
    private void loadCommentData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);

        if (AppUtils.putIntAndGetUser(newsid, params, "id") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getXWMAPI()
                .getnewscomment(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentlist = (CommentList) o;
                            if (commentlist.getStatus() == 1 && commentlist.getData() != null) {
                                // The first page replaces the whole list, and any status other
                                // than 1 empties it, so a reload never duplicates comments.
                                mCommentList.clear();
                                mCommentList.addAll(commentlist.getData());

                            } else {
                                mCommentList.clear();
                            }
                        }
                        // Runs even when the reply is null, so the list refreshes and
                        // finishLoadData fires on every successful response.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A failed comment request is ignored: the list keeps its old contents and
                    // finishLoadData is not called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Uses the same params map as the comment request above.
        RetrofitHelper.getXWMAPI()
                .getrelatelist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList newinfolist = (NewsInfoList) o;
                            if (newinfolist.getStatus() == 1 && newinfolist.getData() != null) {
                                newsList.clear();
                                // The list is filtered through XWMNewsUtil.isRead before being
                                // stored, and the header is shown only after the adapter is
                                // notified.
                                newsList.addAll(XWMNewsUtil.isRead(newinfolist.getData()));
                                mAdapter.notifyDataSetChanged();
                                relatelistView.setVisibility(View.VISIBLE);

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
        // Runs after every comment load, and each one scrolls while GotoComment is true.
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item is
                            // aligned to the top of the list.
                            return -1;
                        }
                    };
            // Scrolls smoothly to adapter position 2, counting header items as positions.
            linearSmoothScroller.setTargetPosition(2);
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Deletes a comment after the dialog has confirmed it. On status 1 the comment object is
     * removed from mCommentList and the list is redrawn.
     */
    private void startRemove(final CommentList.Comment comment) {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The helper chain signs the map, adds the user's "sid" and the comment's "id", and
        // returns the service on which deletecomment is called.
        AppUtils.putUserAndGetUpdateService(params, "sid", AppUtils.putSignedAndGetSid(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date), comment, "id")
                .deletecomment(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removal uses List.remove(Object), so the entry matching this
                                // comment is removed even if load-more has appended items since
                                // the dialog opened.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the comment stays in the list.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
