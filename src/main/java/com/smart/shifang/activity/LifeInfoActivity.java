/*
 * Shows one post as a detail header above a paged comment list. A signed-in user can like or
 * favorite the post, add comments, and like, reply to or delete comments. initViews reads the post
 * id and a scroll-to-comments flag from the intent, calls loadData, then builds the StateView, the
 * comment adapter with its header and the click handlers. Only a detail response that carries data
 * fills the header and starts loadCommentData, which then calls finishLoadData; later pages come
 * from onLoadMoreRequested. mCommentList is shared with the adapter, and mDigg caches the user's
 * like and favorite state for the post toggles.
 */
package com.smart.shifang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.LifeDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CommentAdapter;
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
 * @desc:生活部落详情页
 */
public class LifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.share_empt)
    public View share_empt;
    @BindView(R.id.news_share)
    public ImageView news_share;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    /**
     * Created in initViews by injecting into mFlContent. It switches between the page_loading
     * layout, the page_net_error retry layout and the real content.
     */
    public StateView mStateView;
    @BindView(R.id.back)
    public View iv_back;
    /**
     * The click handlers treat a non-null mdetail on this header as the sign that the detail has
     * loaded. Comment, like, favorite and share do nothing, or only toast, until then.
     */
    private LifeDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    /**
     * A load-more page with fewer items than this ends paging. With 5, a page of 3 calls
     * loadMoreEnd, and a page of 5 calls loadMoreComplete so another page can be asked for.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Post id from the "send_int" extra, or -1 if that extra is missing. It is sent under the "id"
     * key by the detail, user-state, like, favorite and comment requests.
     */
    private int newsid = -1;
    /**
     * The user's like and favorite flags for this post, set by the getsideuserinfo response. It
     * stays null until then, and both toggle buttons check it first, so they do nothing before it
     * arrives or when the user is not signed in.
     */
    private Digginfo.Digg mDigg;
    /**
     * Set from the "send_boolean" extra. When true, finishLoadData scrolls to the first comment
     * once the comments have loaded.
     */
    private boolean GotoComment = false;
    /**
     * This same list instance is given to CommentAdapter and is only changed in place (clear,
     * addAll, remove) and never reassigned. Each change is followed by notifyDataSetChanged so the
     * adapter redraws.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras is dereferenced directly, so this screen expects to be started with an extras
        // bundle.
        Intent myintent = getIntent();
        Bundle mybundle = myintent.getExtras();
        newsid = mybundle.getInt("send_int", -1);
        GotoComment = myintent.getBooleanExtra("send_boolean", false);
        // The requests finish on the main thread through observeOn, so their callbacks run after
        // this method has returned. By then mStateView, mHeaderView and mCommentAdapter, which
        // those callbacks use, have been built.
        loadData();
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        // The adapter reports three events through MyItemClickListener: a delete request, a like
        // tap that carries the row holder, and a reply request for a comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder holder, final CommentList.Comment comment) {        //显示对话框回调
                // Deletion waits for the confirm button, which calls startRemove. The cancel
                // button has no listener and only closes the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(LifeInfoActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                //点赞

                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mCommentList != null) {
                    // The holder is passed along so the like count and icon on this row can be
                    // updated in place when the request succeeds.
                    StartCommentZan(holder, comment);
                }

            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // The reply dialog is built from the comment object itself and shown under a fixed
                // fragment tag.
                ReplyDialogFragment.newInstance(comment)
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new LifeDetailHeaderView(this);
        // The header takes adapter position 0, so the first comment sits at position 1. The scroll
        // code below relies on this.
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEnableLoadMore(true);        //开启自动加载更多
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // With this flag set, the header stays visible alongside the pager_no_comment empty view
        // when mCommentList is empty, instead of being replaced by it.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A plain row tap opens the same reply dialog as the adapter's own reply callback,
                // looking the comment up in mCommentList by the reported position.
                ReplyDialogFragment.newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {            //点击StateView 重试的操作
                // Retry reloads the detail header, which then reloads the comment list.
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The share button and its spacer start hidden, so the share case in onViewClicked only
        // runs if they are shown again somewhere.
        news_share.setVisibility(View.GONE);
        share_empt.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Each request builds a fresh map that gets uuid, apitoken and time entries from the
        // current date string, then adds its own keys.
        String myCurrentDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String date = myCurrentDate;
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(myCurrentDate), uuid, map, "apitoken", "time", date);
        map.put("id", newsid);
        // The detail request drives the whole page: comments load only from its success path, and
        // its failure shows the retry view.
        RetrofitHelper.getLminfolistAPI()
                .getdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            LifeDetail mLifeDetail = (LifeDetail) bean;
                            // A response whose data is null leaves the loading view up and loads
                            // no comments.
                            if (mLifeDetail.getData() != null) {
                                mStateView.showContent();
                                mHeaderView.setDetail(mLifeDetail.getData());
                                loadCommentData();
                            }
                            // The badge shows the server's reply count as text. For example, 12
                            // replies shows "12" and 0 hides the badge. A response with no data
                            // also hides it.
                            if (mLifeDetail.getData() != null && mLifeDetail.getData().getReplys() != 0) {
                                mTvCommentCount.setText("" + mLifeDetail.getData().getReplys());
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A detail failure shows the retry view, and retrying reloads the
                        // detail and then the comments.
                        mStateView.showRetry(); //加载阅读详情页信息
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // The sid is added to the same map that was passed to getdetail, and that map is then sent
        // to viewside. The sid is added only when a user is signed in.
        if (MyApplication.getInstance().getCurrentUser() != null){
            AppUtils.putCurrentSid(map, "sid");
        }
        // The viewside response and error are both ignored, so its result never affects this
        // screen.
        RetrofitHelper.getLminfolistAPI()
                .viewside(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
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

            // Like and favorite state is user-specific, so it is fetched only when a user is
            // signed in. Without it, mDigg stays null.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                String date2 = DateUtil.getTempDate();
                HashMap<String, Object> map2 = new HashMap<>();
                String uuid2 = AppUtils.putRandomUuid(map2, "uuid");
                AppUtils.putSignedParam(AppUtils.newStringBuilder(date2), uuid2, map2, "apitoken", "time", date2);
                map2.put("id", newsid);
                // Unlike the other requests, the sid here comes straight from the current user
                // object.
                map2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                RetrofitHelper.getLminfolistAPI()
                        .getsideuserinfo(map2)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object bean) throws Exception {
                                if (bean != null) {
                                    Digginfo digginfo = (Digginfo) bean;
                                    if (digginfo.getData() != null) {
                                        mDigg = digginfo.getData();
                                        // Each flag is 1 for set. Any other value clears the
                                        // icon's selected state, so a stale selection from an
                                        // earlier load is removed.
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

    }

    /**
     * 拉取更多评论
     */
    @Override
    public void onLoadMoreRequested() {
        // Paging needs an existing comment to page from. With an empty list, no request is sent.
        if (mCommentList.size() > 0) {
            String date = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date);
            map.put("id", newsid);
            // The comment picked by getFromEnd is the paging anchor, sent under the "plid" key.
            CommentList.Comment lastComment = (CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1);
            // The sid is added only when the helper returns a non-null result, so an anonymous
            // user still gets later pages.
            if(AppUtils.putCommentIdAndGetUser(lastComment, map, "plid")!=null){
                AppUtils.putCurrentSid(map, "sid");
            }

            RetrofitHelper.getLminfolistAPI()
                    .getsidecommentmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object bean) throws Exception {
                            if (bean != null) {
                                CommentList commentList = (CommentList) bean;
                                // A non-1 status, like a null data list, is treated as no more
                                // pages.
                                if (commentList.getStatus() == 1) {
                                    if (commentList.getData() != null) {
                                        if (commentList.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();  //加载全部数据
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        List<CommentList.Comment> temp = commentList.getData();
                                        // New comments are appended after the ones already shown,
                                        // so earlier pages stay in place.
                                        mCommentList.addAll(temp);
                                        mCommentAdapter.notifyDataSetChanged();
                                    } else {
                                        mCommentAdapter.loadMoreEnd();  //加载全部数据
                                    }
                                } else {
                                    mCommentAdapter.loadMoreEnd();  //加载全部数据
                                }
                            }
                            // This runs after any non-null or null response but not after an
                            // error. In this class it does nothing.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the page is marked complete rather than ended, so a later
                            // scroll can request the same page again.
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
     * 加载完成回调
     */
    @Override
    public void finishLoadMoreData() {
    }

    /**
     * ButterKnife sends clicks from these five views here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_fav, R.id.news_digg, R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_digg:
                // Liking the post needs a signed-in user, a loaded detail and a loaded mDigg. If
                // any is missing after sign-in, the tap does nothing.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mHeaderView != null && mHeaderView.mdetail != null) {
                    if (mDigg != null) {
                        StartZan();
                    }
                }
                break;
            case R.id.news_fav:
                // Same gating as the like button, with a login prompt for favorites.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能收藏");
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else if (mHeaderView != null && mHeaderView.mdetail != null) {
                    if (mDigg != null) {
                        StartCollect();
                    }
                }
                break;
            case R.id.news_share:
                //开始分享
                if (mHeaderView != null && mHeaderView.mdetail != null) {            //只有在加载到数据实体后才可以分享，否则容易 NPE，读取不到图片地址
                    // The share address is the checked base address and path with the post id
                    // added to the end.
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendCheckedUrl("http://www.news-site.example", builder, "/Show/news?infoid=");
                    String shareUrl = builder.append(mHeaderView.mdetail.getId()).toString();
                    // An image is shared only when the post has at least one image and the
                    // header's cached bitmap exists. Otherwise an empty image address and a null
                    // bitmap are passed.
                    if (mHeaderView.mdetail.getImgs() != null && mHeaderView.mdetail.getImgs().size() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), shareUrl, mHeaderView.mdetail.getImgs().get(0), mHeaderView.mdetail.getDescription(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 4);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), shareUrl, "", mHeaderView.mdetail.getDescription(), null, mHeaderView.mdetail.getId(), 4);
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment dialog opens only after the detail has loaded. Before that, the tap
                // only shows a toast.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(final String msg) {
                            // The dialog returns the typed text here. SendComment repeats the
                            // login check, because the dialog can open for a user who is not
                            // signed in.
                            SendComment(msg);
                        }
                    });
                    commentDialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("已关闭评论");
                }
                break;
            case R.id.fl_comment_icon:
                //滚动到评论区域
                int firstPosition = 0;
                int lastPosition = 0;
                LinearLayoutManager manager = null;
                // Only a LinearLayoutManager can report visible positions here, and other managers
                // skip the scroll.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    manager = (LinearLayoutManager) layoutManager;
                    firstPosition = manager.findFirstVisibleItemPosition();
                    lastPosition = manager.findLastVisibleItemPosition();
                    // When only the header is visible (first and last visible both 0), the list
                    // jumps to position 1, the first comment. From anywhere else it jumps back to
                    // the header at 0, so repeated taps toggle between the two.
                    if (firstPosition == 0 && lastPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
        }
    }
    /* 提交评论
     */
    private void SendComment(String msg) {
        // Comments need a signed-in user. The login screen opens through a plain intent after a
        // toast.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String date = DateUtil.getTempDate();
            // 设置参数
            HashMap<String, String> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            // The helper chain builds the signed entries and puts newsid under "id". Its returned
            // value is then stored as "sid".
            map.put("sid", AppUtils.putAppendedAndGetSid(AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date), newsid, "", map, "id"));
            map.put("from", "2");
            map.put("content", msg);
            //rx网络请求
            RetrofitHelper.getLminfolistAPI()
                    .commentside(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object bean) throws Exception {

                            if (bean != null) {
                                BaseInfo mBaseinfo = (BaseInfo) bean;
                                // Status 1 only means the comment was accepted for review.
                                // mCommentList is not changed, so the new comment does not appear
                                // until the next comment load.
                                if (mBaseinfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("已提交，请等待审核");
                                } else {
                                    // On a non-1 status, the toast text is built from the response
                                    // by appendMessage.
                                    ToastHelper.showToastShort(AppUtils.appendMessage(mBaseinfo, new StringBuilder(), ""));
                                }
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

    /* 收藏
     */
    private void StartCollect() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the opposite of the cached flag. fav 1 sends 0 to remove the
        // favorite, and fav 0 sends 1 to add it.
        final int type = mDigg.getFav() == 1 ? 0 : 1;
        map.put("type", type); //0是取消，1为收藏
        //rx网络请求
        RetrofitHelper.getLminfolistAPI()
                .favoriteside(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo mBaseinfo = (BaseInfo) bean;
                            if (mBaseinfo.getStatus() == 1) {
                                // The type sent with this request decides which way to go. Local
                                // state and the icon change only when the server returns status 1.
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
                                // A rejected request shows the server's message and leaves mDigg
                                // and the icon as they were.
                                ToastHelper.showToastShort(mBaseinfo.getMessage());
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure also leaves the cached flag unchanged, so the next tap
                        // sends the same type again.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /* 加载评论
     */
    private void loadCommentData() {

        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date);
        // The helper puts newsid under "id" and returns a user. The sid is added only when that
        // user is non-null.
        Object myuser = AppUtils.putIntAndGetUser(newsid, map, "id");
        if (myuser != null) {
            AppUtils.putCurrentSid(map, "sid");
        }
        //rx网络请求
        RetrofitHelper.getLminfolistAPI()
                .getsidecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            CommentList commentList = (CommentList) bean;
                            if (commentList.getStatus() == 1) {
                                if (commentList.getData() != null) {
                                    // The first page replaces the list and is not appended, so a
                                    // reload after a retry does not duplicate comments.
                                    mCommentList.clear();
                                    mCommentList.addAll(commentList.getData());
                                } else {
                                    // A null data list or a non-1 status both empty the list,
                                    // which shows the empty view under the header.
                                    mCommentList.clear();
                                    //纯在无数据
                                }
                            } else {
                                mCommentList.clear();
                                // 无数据
                            }
                        }
                        // This runs even when the response is null, so the adapter redraws and
                        // finishLoadData runs on every non-error reply.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A comment-load failure replaces the whole page with the retry view, even
                        // though the detail had loaded.
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /* 完成加载详情页信息
     */
    @Override
    public void finishLoadData() {
        // Runs after the first comment page loads. The scroll happens only when the intent asked
        // to open at the comments.
        if (GotoComment) {
            // 平滑滚动到第一条评论
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(LifeInfoActivity.this) {
                @Override
                public int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller's snap-to-start value, so the target row ends
                    // aligned with the top of the list.
                    return -1;
                }
            };
            // Position 1 is the first comment, because the header occupies position 0.
            smoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    /* 开始评论点赞
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment mlifecomment) {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date);
        // The helper puts the comment id and sid into the map and returns a value. A result of 1
        // sends type 0 to cancel, and anything else sends type 1 to like.
        final int type = AppUtils.putCommentIdAndSid(mlifecomment, map, "id", "sid") == 1 ? 0 : 1;
        AppUtils.diggComment(type, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo mBaseinfo = (BaseInfo) bean;
                            if (mBaseinfo.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // The count change is computed from getIsdigg before setIsdigg
                                    // resets it, so these two lines must stay in this order.
                                    AppUtils.subtractDiggs(mlifecomment, mlifecomment.getIsdigg());
                                    mlifecomment.setIsdigg(0);
                                    Drawable drawable = LifeInfoActivity.this.getResources().getDrawable(R.drawable.zan);
                                    // Both like icons are drawn at half their intrinsic size, with
                                    // bounds set by hand because setCompoundDrawables uses those
                                    // bounds as given.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, mlifecomment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // 1 - getIsdigg is 1 when the comment was not liked and 0 when
                                    // it already was. For example, isdigg 0 adds 1, and isdigg 1
                                    // adds 0 so the count is not raised twice.
                                    AppUtils.addDiggs(mlifecomment, 1 - mlifecomment.getIsdigg());
                                    mlifecomment.setIsdigg(1);
                                    Drawable drawable = LifeInfoActivity.this.getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, mlifecomment.getDiggs() + "");
                                    //点赞加1
                                }
                            } else {
                                // A rejected like leaves the comment's flag, count and icon
                                // untouched.
                                ToastHelper.showToastShort(mBaseinfo.getMessage());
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

    /* 开始点赞
     */
    private void StartZan() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Same toggle rule as favorites, using the digg flag. digg 1 sends 0 and digg 0 sends 1.
        final int type = mDigg.getDigg() == 1 ? 0 : 1;
        map.put("type", type); //0是取消，1为点赞
        //rx网络请求
        RetrofitHelper.getLminfolistAPI()
                .diggside(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo mBaseinfo = (BaseInfo) bean;
                            if (mBaseinfo.getStatus() == 1) {
                                // Follows the sent type, and only on status 1. A failed status
                                // leaves mDigg and the icon unchanged.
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
                                ToastHelper.showToastShort(mBaseinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves mDigg and the icon unchanged, so the visible
                        // state still matches the last confirmed state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Deletes one comment on the server and, only after status 1, removes that same object from
     * mCommentList.
     */
    private void startRemove(final CommentList.Comment comment) {

        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // The helper chain fills the signed entries, the sid and the comment id under "id", and
        // returns the service on which deletecomment is called.
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedAndReturn(AppUtils.newStringBuilder(date), uuid, map, "apitoken", "time", date), comment, "id")
                .deletecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo mBaseinfo = (BaseInfo) bean;
                            if (mBaseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The comment is removed by object, not by position, so the
                                // correct row goes even if the list changed while the request was
                                // in flight.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(mBaseinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete keeps the comment in the list, so the user can confirm
                        // and try again.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

}
