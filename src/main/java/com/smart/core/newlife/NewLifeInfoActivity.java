/*
 * Shows one life-news item: its detail becomes the header of a comment RecyclerView, its comments
 * are listed below with paging for older ones, and a logged-in user can like, favorite, comment
 * on, share, like comments and delete comments. loadData starts three independent requests: the
 * detail, a view-count hit and, only for a logged-in user, the like/favorite flags kept in mDigg.
 * A successful detail load then reloads the first page of comments, and each comment load ends in
 * finishLoadData. mCommentList backs the adapter and is changed in place, mHeaderView.mdetail and
 * mDigg gate the toolbar actions, and every request is tied to the activity lifecycle with results
 * delivered on the main thread. The static get/dispatch helpers at the end let the anonymous
 * callbacks reach private members.
 */
package com.smart.core.newlife;

import android.annotation.SuppressLint;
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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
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
 * Needed because onViewClicked switches on R.id values, which lint flags when resource ids are not
 * constants.
 */
@SuppressLint("NonConstantResourceId")
public class NewLifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Container that StateView wraps to swap between the loading page, the network-error page and
     * the real content.
     */
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Holds the detail header at adapter position 0 and the comments after it.
     */
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;

    /**
     * Selected state mirrors the digg flag in mDigg and is changed only after the server confirms
     * a toggle.
     */
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    /**
     * Selected state mirrors the fav flag in mDigg, updated the same way as news_digg.
     */
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    /**
     * Shows the reply count from the detail and is hidden when that count is 0.
     */
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.back)
    public View iv_back;
    @BindView(R.id.share_empt)
    public View share_empt;
    /**
     * Assigned in initViews after loadData has already started, which works because the request
     * callbacks are posted to the main thread and run only after initViews returns.
     */
    public StateView stateView;

    private CommentAdapter mCommentAdapter;
    /**
     * The adapter keeps this reference, so loads clear, append or remove in place instead of
     * assigning a new list.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * A load-more page with fewer comments than this is treated as the last one; for example 3
     * returned comments end paging, while 5 allow another request.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Item id sent as "id" in every request; stays -1 when the intent has no "send_int" extra.
     */
    private int newsid = -1;
    /**
     * When true, each finished comment load scrolls the list so the first comment is at the top.
     */
    private boolean GotoComment = false;

    /**
     * Its mdetail is filled once the detail arrives, and the comment, share, like and favorite
     * actions check it before doing anything.
     */
    private NewLifeDetailHeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_life_info;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle state) {
        // The item id and the jump-to-comments flag come from the launching intent's extras.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // Started before the state view and adapter exist; the responses use them only once
        // delivered later on the main thread.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);

        // Row callbacks: delete goes through a confirmation dialog, liking a comment requires a
        // logged-in user, and a plain click opens the reply dialog for that comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment mdata) {
                // Only the positive button triggers removal; cancelling just closes the dialog.
                new AlertDialog.Builder(NewLifeInfoActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除评论
                                dispatchRemove(NewLifeInfoActivity.this, mdata);

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment mdata) {
                // A user who is not logged in is sent to the login screen instead of liking.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.toastAndNewIntent("登陆后才能点赞");
                    intent.setClass(NewLifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (getCommentList(NewLifeInfoActivity.this) != null) {
                        // The row's view holder is passed along so the like count and icon can be
                        // updated in place after the server answers.
                        dispatchCommentZan(NewLifeInfoActivity.this, helper, mdata);
                    }
                }

            }

            @Override
            public void onItemClick(CommentList.Comment mdata) {
                // Opens a reply dialog for the clicked comment, tagged "ReplyDialogFragment".
                ReplyDialogFragment fragment = ReplyDialogFragment.newInstance(mdata);
                fragment.show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

        });
        mRvComment.setAdapter(mCommentAdapter);

        // The detail header is added before load-more and the empty view are set up, so it stays
        // at position 0 above the comments.
        mHeaderView = new NewLifeDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEnableLoadMore(true);
        // Load-more is watched on mRvComment, which triggers onLoadMoreRequested near the end of
        // the list.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the header visible together with the no-comment page when mCommentList is empty.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into mCommentList, and the raw
                // list element is cast back to a comment.
                ReplyDialogFragment fragment = ReplyDialogFragment.newInstance((CommentList.Comment) getCommentList(NewLifeInfoActivity.this).get(position));
                fragment.show(getSupportFragmentManager(), "ReplyDialogFragment");

            }
        });

        // Retry restarts the whole chain from the detail request, not only the comments.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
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

        // The timestamp, a random uuid and the apitoken are handed to AppUtils with the map under
        // the keys uuid, apitoken and time before the item id is added.
        String timenow = DateUtil.getTempDate();
        HashMap<String, Object> m = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(m, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        AppUtils.putSignedParam(s, uuid, m, "apitoken", "time", timenow);
        m.put("id", newsid);

        // bindToLifecycle ties the request to the activity, the network call runs on the io
        // scheduler and the result is handled on the main thread.
        RetrofitHelper.getLifeAPI().getdetail(m).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // A null response or a response without data leaves the state view
                            // untouched, so the loading page stays visible.
                            NewLifeDetail mdata = (NewLifeDetail) o;
                            if (mdata.getData() != null) {
                                stateView.showContent();
                                // The header is filled before the comments reload, so a later
                                // comment failure can only come after a valid detail.
                                getHeaderView(NewLifeInfoActivity.this).setDetail(mdata.getData());
                                reloadComments(NewLifeInfoActivity.this);
                                // A reply count of 12 shows "12"; a count of 0 hides the badge
                                // entirely.
                                if (mdata.getData().getReplys() != 0) {
                                    mTvCommentCount.setText(mdata.getData().getReplys() + "");
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else
                                    mTvCommentCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the retry view is shown here. Its retry button reloads the detail,
                        // which then reloads the comments.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //处理完成

                    }
                });

        //统计浏览量
        String timenow2 = DateUtil.getTempDate();
        // The view-count request is fire-and-forget: its result is ignored and its errors are
        // swallowed.
        HashMap<String, Object> map2 = new HashMap<>();
        String uuid2 = AppUtils.putRandomUuid(map2, "uuid");
        StringBuilder s2 = AppUtils.newStringBuilder(timenow2);
        AppUtils.putSignedParam(s2, uuid2, map2, "apitoken", "time", timenow2);
        // The sid is added only when the AppUtils helper that stores newsid under "id" returns a
        // non-null user.
        if (AppUtils.putIntAndGetUser(newsid, map2, "id") != null) {
            AppUtils.putCurrentSid(map2, "sid");
        }
        RetrofitHelper.getLifeAPI().viewside(map2).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //异常
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //处理完成

                    }
                });

        //获取点赞信息
        if (MyApplication.getInstance().getCurrentUser() != null) {

            String timenow3 = DateUtil.getTempDate();
            HashMap<String, Object> map3 = new HashMap<>();
            String uuid3 = AppUtils.putRandomUuid(map3, "uuid");
            StringBuilder s3 = AppUtils.newStringBuilder(timenow3);
            AppUtils.putSignedParam(s3, uuid3, map3, "apitoken", "time", timenow3);
            map3.put("id", newsid);
            // Unlike the view-count request, the sid here is read straight from the current user.
            map3.put("sid", MyApplication.getInstance().getCurrentUser().getSid());


            RetrofitHelper.getLifeAPI().getsideuserinfo(map3).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo mdata = (Digginfo) o;
                                if (mdata.getData() != null) {
                                    // mDigg is stored first because StartZan and StartCollect read
                                    // its flags to decide the toggle direction.
                                    setDigg2(NewLifeInfoActivity.this, mdata.getData());
                                    // Only the value 1 marks the item as liked; any other value
                                    // clears the selection.
                                    if (mdata.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }
                                    // The favorite icon follows the same rule: 1 is selected,
                                    // anything else is not.
                                    if (mdata.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }


                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // An error leaves mDigg null, so like and favorite stay disabled until the
                        // next loadData.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            //处理完成

                        }
                    });


        }
    }

    /**
     * Loads the first page of comments and replaces the current list with it.
     */
    private void loadCommentData() {

        String timenow = DateUtil.getTempDate();
        HashMap<String, Object> m = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(m, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        AppUtils.putSignedParam(s, uuid, m, "apitoken", "time", timenow);
        // As in loadData, the sid is sent only when the helper that stores the id returns a user.
        if (AppUtils.putIntAndGetUser(newsid, m, "id") != null) {
            AppUtils.putCurrentSid(m, "sid");
        }

        RetrofitHelper.getLifeAPI().getsidecomment(m).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList mdata = (CommentList) o;
                            // Only status 1 with data replaces the list; any other response
                            // empties it, which shows the no-comment page under the header.
                            if (mdata.getStatus() == 1 && mdata.getData() != null) {
                                getCommentList(NewLifeInfoActivity.this).clear();
                                getCommentList(NewLifeInfoActivity.this).addAll(mdata.getData());
                            } else {
                                getCommentList(NewLifeInfoActivity.this).clear();
                            }
                        }
                        // Runs even when the response is null, so the jump to the comments still
                        // happens with the old list.
                        getCommentAdapter(NewLifeInfoActivity.this).notifyDataSetChanged();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A comment failure swaps the whole content, header included, for the
                        // retry page.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //处理完成

                    }
                });


    }


    @Override
    public void onLoadMoreRequested() {
        String timenow;

        // With no comments loaded there is no last comment to page from, so no request is sent.
        if (mCommentList.size() > 0) {

            timenow = DateUtil.getTempDate();
            HashMap<String, Object> m = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(m, "uuid");
            StringBuilder s = AppUtils.newStringBuilder(timenow);
            AppUtils.putSignedParam(s, uuid, m, "apitoken", "time", timenow);
            m.put("id", newsid);
            //最后一条评论
            CommentList.Comment u = (CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1);

            // The last loaded comment is handed to the helper with the key "plid", which marks
            // where the next page starts, and the sid is added only when that helper returns a
            // user.
            if (AppUtils.putCommentIdAndGetUser(u, m, "plid") != null) {
                AppUtils.putCurrentSid(m, "sid");
            }


            RetrofitHelper.getLifeAPI().getsidecommentmore(m).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList mdata = (CommentList) o;
                                if (mdata.getStatus() == 1 && mdata.getData() != null) {
                                    // With PAGE_SIZE 5, a page of 2 ends paging and a page of 5
                                    // lets the adapter ask for more.
                                    if (mdata.getData().size() < PAGE_SIZE) {
                                        getCommentAdapter(NewLifeInfoActivity.this).loadMoreEnd();
                                    } else {
                                        getCommentAdapter(NewLifeInfoActivity.this).loadMoreComplete();
                                    }
                                    // New comments are appended after the existing ones instead of
                                    // replacing them.
                                    getCommentList(NewLifeInfoActivity.this).addAll(mdata.getData());
                                    getCommentAdapter(NewLifeInfoActivity.this).notifyDataSetChanged();

                                } else {
                                    // A status other than 1, or missing data, is treated as the
                                    // end of the comments.
                                    getCommentAdapter(NewLifeInfoActivity.this).loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error only completes the current load, so scrolling to the end
                            // again requests the same page.
                            getCommentAdapter(NewLifeInfoActivity.this).loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            //处理完成

                        }
                    });


        }
    }

    /**
     * Sends a new comment on the item; without a logged-in user it only shows a toast and opens
     * the login screen.
     */
    private void SendComment(String comment) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String timenow;
            //添加数据
            timenow = DateUtil.getTempDate();
            // This map holds strings, unlike the Object maps of the other requests.
            HashMap<String, String> m = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(m, "uuid");
            StringBuilder s = AppUtils.newStringBuilder(timenow);
            // The chained helpers receive newsid under the key "id", and the value they return is
            // stored as "sid".
            m.put("sid", AppUtils.putAppendedAndGetSid(AppUtils.putSignedParamAndChain(s, uuid, m, "apitoken", "time", timenow), newsid, "", m, "id"));
            // Every comment is sent with the fixed value "2" under "from".
            m.put("from", "2");
            m.put("content", comment);


            RetrofitHelper.getLifeAPI().commentside(m).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo mdata = (BaseInfo) o;
                                // Status 1 only means the comment was accepted for review; the
                                // list is not reloaded, so it does not show up yet.
                                if (mdata.getStatus() == 1)
                                    ToastHelper.showToastShort("已提交，请等待审核");
                                else
                                    ToastHelper.showToastShort(AppUtils.buildMessage(mdata, new StringBuilder(), ""));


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
                            //处理完成

                        }
                    });
        }
    }

    /**
     * Toggles the like on the item and expects a logged-in user and a non-null mDigg, which the
     * news_digg click checks before calling.
     */
    private void StartZan() {
        String timenow;
        //添加点赞信息
        timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        AppUtils.putSignedParam(s, uuid, map, "apitoken", "time", timenow);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A current digg of 1 sends type 0 to unlike; anything else sends 1 to like.
        final int x = (getDigg2(NewLifeInfoActivity.this).getDigg() == 1) ? 0 : 1;

        map.put("type", x);


        RetrofitHelper.getLifeAPI().diggside(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo mdata = (BaseInfo) o;
                            if (mdata.getStatus() == 1) {
                                // Local state follows the sent type only after the server confirms.
                                // On failure or error, mDigg and the icon keep their old values.
                                if (x == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    getDigg2(NewLifeInfoActivity.this).setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    getDigg2(NewLifeInfoActivity.this).setDigg(1);
                                    news_digg.setSelected(true);
                                }

                            } else {
                                // A rejected toggle shows the server's message and leaves the icon
                                // as it was.
                                ToastHelper.showToastShort(mdata.getMessage());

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
                        //处理完成
                    }
                });

    }

    /**
     * The item's like and favorite flags for the current user; null until getsideuserinfo
     * succeeds, then updated after each confirmed toggle.
     */
    private Digginfo.Digg mDigg;

    /**
     * Toggles the favorite on the item with the same preconditions as StartZan.
     */
    private void StartCollect() {
        String timenow;
        timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        AppUtils.putSignedParam(s, uuid, map, "apitoken", "time", timenow);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Reads the field directly, which is the same object getDigg2 returns: a fav of 1 sends
        // type 0 to remove, anything else sends 1 to add.
        final int x = (mDigg.getFav() == 1) ? 0 : 1;

        map.put("type", x);

        RetrofitHelper.getLifeAPI().favoriteside(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo mdata = (BaseInfo) o;
                            if (mdata.getStatus() == 1) {
                                // As with the like, the fav flag and icon change only after status
                                // 1.
                                if (x == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    getDigg2(NewLifeInfoActivity.this).setFav(0);
                                    news_fav.setSelected(false);

                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    getDigg2(NewLifeInfoActivity.this).setFav(1);
                                    news_fav.setSelected(true);

                                }

                            } else {
                                ToastHelper.showToastShort(mdata.getMessage());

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
                        //处理完成
                    }
                });

    }

    /**
     * Toggles the current user's like on one comment and then updates that comment's row through
     * the given view holder.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment m) {

        String timenow;
        timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        AppUtils.putSignedParam(s, uuid, map, "apitoken", "time", timenow);

        // The toggle direction is fixed before the request. On success the branch below follows
        // x, and the count moves only when the row's flag changes.
        final int x = (AppUtils.putCommentIdAndSid(m, map, "id", "sid") == 1) ? 0 : 1;


        // The request is built by AppUtils from the filled map, with x stored under "type".
        AppUtils.putTypeAndRequest(x, map, "type", map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo mdata = (BaseInfo) o;
                            if (mdata.getStatus() == 1) {
                                if (x == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // The count drops by the old flag, so a liked comment with 7
                                    // likes shows 6, while an unliked one stays at 7.
                                    AppUtils.subtractDiggs(m, m.getIsdigg());
                                    m.setIsdigg(0);
                                    // The zan drawable marks a comment that is not liked, and
                                    // zan_nor one that is.
                                    Drawable nav_up = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables uses the drawable's own bounds, so they
                                    // are set here to half the intrinsic size, for example 48x48
                                    // becomes 24x24.
                                    nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));//样式
                                    helper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(null, nav_up, null, null);//设置图片在文字的哪个方向
                                    helper.setText(R.id.tv_like_count, m.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // The count rises by 1 minus the old flag: an unliked comment
                                    // with 7 likes shows 8, while an already liked one stays at 7.
                                    AppUtils.addDiggs(m, 1 - m.getIsdigg());
                                    m.setIsdigg(1);
                                    Drawable nav_up = getResources().getDrawable(R.drawable.zan_nor);
                                    nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));//样式
                                    helper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(null, nav_up, null, null);//设置图片在文字的哪个方向
                                    // Only this row's views change; the adapter is not notified,
                                    // so the new values come from the comment object when the row
                                    // is bound again.
                                    helper.setText(R.id.tv_like_count, m.getDiggs() + "");
                                }

                            } else {
                                ToastHelper.showToastShort(mdata.getMessage());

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
                        //处理完成
                    }
                });

    }

    /**
     * Deletes a comment after the user confirmed it in the dialog.
     */
    private void startRemove(CommentList.Comment m) {

        String timenow;
        timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(timenow);
        // AppUtils receives the map, the sid key and the comment's id key and returns the service
        // whose deletecomment call sends the request.
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedParamAndGet(s, uuid, map, "apitoken", "time", timenow), m, "id").deletecomment(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo mdata = (BaseInfo) o;
                            if (mdata.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The comment object itself is removed from the shared list, and
                                // notifyDataSetChanged redraws the rows after it.
                                getCommentList(NewLifeInfoActivity.this).remove(m);
                                getCommentAdapter(NewLifeInfoActivity.this).notifyDataSetChanged();


                            } else {
                                // A rejected delete shows the server's message and keeps the
                                // comment in the list.
                                ToastHelper.showToastShort(mdata.getMessage());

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
                        //处理完成
                    }
                });

    }

    /**
     * 只有内容加载完毕时候才会回调
     */
    @Override
    public void finishLoadData() {
        //跳转
        if (GotoComment) {
            // SNAP_TO_START makes the scroll stop with the target item aligned to the top of the
            // list.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Position 1 is the first comment, since the detail header sits at position 0.
            smoothScroller.setTargetPosition(1);
            // GotoComment is never cleared, so every later comment reload, such as after a retry,
            // scrolls here again.
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }

    }

    /**
     * 评论加载完毕会回调
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * One handler covers the like, share, comment, favorite and comment-icon buttons, told apart
     * by view id.
     */
    @OnClick({R.id.news_digg, R.id.news_share, R.id.tv_comment, R.id.news_fav, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_digg:
                // Liking requires a logged-in user; otherwise the login screen opens.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.toastAndNewIntent("登陆后才能点赞");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Until the detail and the like state have both loaded, the click is silently
                    // ignored.
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                        StartZan();
                    }

                }
                break;
            case R.id.news_fav:
                // Favoriting follows the same login and loaded-state checks as liking.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.toastAndNewIntent("登陆后才能收藏");
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                        StartCollect();
                    }
                }
                break;
            case R.id.news_share:
                // Sharing does nothing until the detail is loaded.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The first image and its cached bitmap are shared only when the item has
                    // images and the bitmap is ready; otherwise an empty image and a null bitmap
                    // are passed.
                    if (mHeaderView.mdetail.getImgs() != null && mHeaderView.mdetail.getImgs().size() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        StringBuilder builder = new StringBuilder();
                        // The share link is built from a base address and a show path, with the
                        // item's id appended at the end.
                        AppUtils.appendPathParts("http://www.news-portal.example", builder, "/show/newside?id=");
                        String url = builder.append(mHeaderView.mdetail.getId()).toString();
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url,
                                mHeaderView.mdetail.getImgs().get(0), mHeaderView.mdetail.getDescription(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 5);

                    } else {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendPathParts("http://www.news-portal.example", builder, "/show/newside?id=");
                        String url = builder.append(mHeaderView.mdetail.getId()).toString();
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), url, "", mHeaderView.mdetail.getDescription(), null, mHeaderView.mdetail.getId(), 5);
                    }
                }


                break;
            case R.id.tv_comment:
                // The comment dialog opens only when the detail is loaded; otherwise the user is
                // told comments are closed.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    //评论
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String commentContent) {
                            dispatchSendComment(NewLifeInfoActivity.this, commentContent);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("已关闭评论");
                }
                break;
            // Jumps between the header and the comments, depending on what is visible.
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager lm = mRvComment.getLayoutManager();
                // Other layout managers are ignored, because the visibility checks need
                // LinearLayoutManager.
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager lman = (LinearLayoutManager) lm;
                    int firstVisiblePosition = lman.findFirstVisibleItemPosition();
                    int lastVisiblePosition = lman.findLastVisibleItemPosition();
                    // Only the header is visible when the first and last visible positions are
                    // both 0, so the list jumps to the first comment; with positions 0 to 3
                    // visible it goes back to the top.
                    if (firstVisiblePosition == 0 && lastVisiblePosition == 0) {
                        //当前只显示头部,点击跳到评论
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
        }

    }

    /**
     * Returns the raw list, so callers cast its elements back to comments.
     */
    public static List getCommentList(NewLifeInfoActivity activity) {
        return activity.mCommentList;
    }

    /**
     * The dispatch helpers let the anonymous callbacks call the activity's private request
     * methods.
     */
    public static void dispatchSendComment(NewLifeInfoActivity activity, String commentContent) {
        activity.SendComment(commentContent);
    }

    public static void dispatchCommentZan(NewLifeInfoActivity activity, BaseViewHolder helper, CommentList.Comment mdata) {
        activity.StartCommentZan(helper, mdata);
    }

    public static void dispatchRemove(NewLifeInfoActivity activity, CommentList.Comment mdata) {
        activity.startRemove(mdata);
    }

    public static void reloadComments(NewLifeInfoActivity activity) {
        activity.loadCommentData();
    }

    public static CommentAdapter getCommentAdapter(NewLifeInfoActivity activity) {
        return activity.mCommentAdapter;
    }

    public static Digginfo.Digg getDigg2(NewLifeInfoActivity activity) {
        return activity.mDigg;
    }

    /**
     * Stores the like/favorite state fetched by loadData and returns the same object.
     */
    public static Digginfo.Digg setDigg2(NewLifeInfoActivity activity, Digginfo.Digg mdata) {
        activity.mDigg = mdata;
        return mdata;
    }

    public static NewLifeDetailHeaderView getHeaderView(NewLifeInfoActivity activity) {
        return activity.mHeaderView;
    }


}
