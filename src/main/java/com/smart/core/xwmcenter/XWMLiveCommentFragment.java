/*
 * Shows and manages the comments for one live item in a pull-to-refresh list. loadData fetches the
 * first page and replaces newsList. When the scroll listener asks for more, loadMoreData appends
 * the next page after the last shown comment. Both paths end by notifying the header/footer
 * wrapper adapter on the main thread. newsList is shared by the comment adapter, the click
 * handlers and every network callback. Like and delete requests change a single comment, and only
 * after the server answers with status 1. mLmID chooses which item's comments are requested, and
 * setting it starts a load at once.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.LiveCommentAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 此页面为直播页面评论
public class XWMLiveCommentFragment extends RxLazyFragment {
    /**
     * View fields are filled by the binding class and set back to null on unbind, which is why the
     * progress helpers check for null first.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True while a full reload is under way. The touch listener from SetRecycleNoScroll reads it
     * to block scrolling, and finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row, kept hidden except while a load-more request is running.
     */
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to LiveCommentAdapter. It is cleared, refilled, appended to and removed
     * from in place, and the field is never reassigned.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * Id of the live item whose comments are fetched; it stays -1 until setmLmID runs.
     */
    private int mLmID = -1;
    /**
     * A load-more reply smaller than this is taken as the last page. For example, 5 comments
     * remove the footer, while 8 keep it so a later scroll can ask again.
     */
    private static final int PAGE_SIZE = 8;

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter, footer and scroll listener are built before the first load so that its
        // callbacks find them in place.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads the first page and resets the scroll listener's count so
        // load-more starts over against the fresh list.
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null)
                mLoadMoreOnScrollListener.resetCurrentCount();
        });

        showProgressBar();
        loadData();
        isInit = true;
    }

    //屏蔽dy滑动
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be scrolled while a reload is
        // replacing newsList.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (mIsRefreshing)//如果正在刷新则屏蔽dy滑动
                return true;
            else return false;
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    // 初始化recycle
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Delete asks for confirmation before any request is sent, a tap on a comment opens the
        // reply dialog, and the like action needs a logged-in user.
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment comment) {
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(comment);
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment comment) {
                //点赞
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else if (newsList != null) {
                    StartCommentZan(holder, comment);
                }
            }
        });
        // The comment adapter is wrapped so a footer can be added, and the wrapper is what the
        // RecyclerView displays.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into newsList, so this relies on no
                // header rows coming before the comments.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(newsList.get(position));
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        createHeadView();
        createLoadMoreView();
        // Near the end of the list the next page is requested and the footer shown; loadMoreData
        // does nothing while newsList is empty.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent for layout params but not attached. It is added
        // as a footer and hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static XWMLiveCommentFragment newInstance(int i) {
        XWMLiveCommentFragment fragment = new XWMLiveCommentFragment();
        // Called before the view exists, so the load started here runs with no scroll listener yet
        // to reset.
        fragment.setmLmID(i);
        fragment.setMulti(true);
        return fragment;
    }

    // 请求评论数据
    @Override
    public void loadData() {
        // Each request carries a fresh uuid, a time stamp and an apitoken signed from the time and
        // key. The sid is added only when putIntAndGetUser returns a user, so logged-out requests
        // go without it.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();
        String key = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder builder = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(builder, key, map, "apitoken", "time", time);
        if (AppUtils.putIntAndGetUser(mLmID, map, "id") != null)
            AppUtils.putCurrentSid(map, "sid");

        // bindToLifecycle ties the subscription to the fragment's lifecycle. The call runs on an
        // io thread and results arrive on the main thread, where views and newsList are touched.
        RetrofitHelper.getXWMAPI()
                .getnewscomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    if (data != null) {
                        CommentList list = data;
                        // Status 1 replaces the list with the returned page, and any other status
                        // empties it so no stale comments remain. A null reply leaves newsList as
                        // it was.
                        if (list.getStatus() == 1) {
                            newsList.clear();
                            newsList.addAll(list.getData());
                        } else {
                            newsList.clear();
                        }
                    }
                    finishLoadData();
                }, throwable -> {
                    // On a network error the current list is kept and only the loading state is
                    // cleared.
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                    finishLoadData();
                }, () -> {
                    //Complete
                });
    }

    // 加载更多
    public void loadMoreData() {
        // An empty list has no last comment to send as plid, so no request is made.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap();
            String key = AppUtils.putRandomUuid(map, "uuid");
            StringBuilder builder = AppUtils.newStringBuilder(time);
            AppUtils.putSignedParam(builder, key, map, "apitoken", "time", time);
            map.put("id", mLmID);
            // plid comes from the comment AppUtils.getFromEnd picks from newsList, and sid is
            // added only when a user is returned.
            if (AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.getFromEnd(newsList, -1), map, "plid") != null)
                AppUtils.putCurrentSid(map, "sid");
            RetrofitHelper.getXWMAPI()
                    .getnewscommentmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data != null) {
                            CommentList list = data;
                            if (list.getStatus() == 1) {
                                // A short page removes the footer from the wrapper. finishLoadData
                                // puts it back after the next full reload.
                                if (list.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                newsList.addAll(list.getData());
                            }
                        }
                        finishLoadMoreData();
                    }, throwable -> {
                        // Errors hide the footer and spinner without a message, and the list stays
                        // as it was.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }

    // 加载完成
    public void finishLoadData() {
        // Runs after both success and failure of a full reload, so the refresh spinner and touch
        // block are always released.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // The footer is re-added only when the wrapper has none, so repeated reloads never add it
        // twice.
        if (mHeaderFooterViewAdapter != null && mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        if (mHeaderFooterViewAdapter != null)
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    // 加载更多完成
    public void finishLoadMoreData() {
        // Called only after load-more, whose footer and view are set up in initRecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void setmLmID(int id) {
        mLmID = id;
        // Marks a refresh so touches are blocked until finishLoadData. The count reset is skipped
        // when the listener does not exist yet, as happens when this is called from newInstance.
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null)
            mLoadMoreOnScrollListener.resetCurrentCount();
    }

    /**
     * 点赞或取消点赞评论
     */
    private void StartCommentZan(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();
        String key = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), key, map, "apitoken", "time", time);
        // The result of putCommentIdAndSid picks the action: 1 sends type 0 and takes the unlike
        // branch below, while any other value sends type 1, a like.
        final int type = AppUtils.putCommentIdAndSid(comment, map, "id", "sid") == 1 ? 0 : 1;
        AppUtils.diggComment(type, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    if (data != null) {
                        BaseInfo info = (BaseInfo) data;
                        if (info.getStatus() == 1) {
                            // The local count and icon change only after the server reports status
                            // 1, following the type sent with this request.
                            if (type == 0) { // 已点赞,取消点赞
                                ToastHelper.showToastShort("已取消");
                                // The amount passed is isdigg as it was before the reset just
                                // below, so it depends on the comment's earlier flag.
                                AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                comment.setIsdigg(0);
                                Drawable comment_zan_nor = getContext().getResources().getDrawable(R.drawable.zan);
                                // The icon is drawn at half its intrinsic size, so a 48x48
                                // drawable shows at 24x24. Bounds must be set because
                                // setCompoundDrawables uses them as they are.
                                comment_zan_nor.setBounds(0, 0, (int) (comment_zan_nor.getIntrinsicWidth() * 0.5), (int) (comment_zan_nor.getIntrinsicHeight() * 0.5));
                                holder.tv_like_count.setCompoundDrawables(null, comment_zan_nor, null, null);
                                holder.tv_like_count.setText(comment.getDiggs() + "");
                                holder.tv_like_count.setTextColor(Color.parseColor("#cacaca"));
                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                // The amount passed is 1 - isdigg: 1 for a comment not yet
                                // flagged, 0 for one already flagged.
                                AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                comment.setIsdigg(1);
                                Drawable comment_zan_nor = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                comment_zan_nor.setBounds(0, 0, (int) (comment_zan_nor.getIntrinsicWidth() * 0.5), (int) (comment_zan_nor.getIntrinsicHeight() * 0.5));
                                holder.tv_like_count.setCompoundDrawables(null, comment_zan_nor, null, null);
                                holder.tv_like_count.setText(comment.getDiggs() + "");
                                holder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

                            }
                        } else {
                            // Any status other than 1 leaves the comment and row unchanged and
                            // shows the server's message.
                            ToastHelper.showToastShort(info.getMessage());
                        }

                    }
                }, throwable -> {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                }, () -> {
                    //Complete
                });
    }

    /**
     * 删除评论
     */
    private void startRemove(CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();
        String key = AppUtils.putRandomUuid(map, "uuid");
        // The signing step also returns the sid. putUserAndGetUpdateService puts that sid and the
        // comment id into the map and returns the API object used for deletecomment.
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), key, map, "apitoken", "time", time);
        AppUtils.putUserAndGetUpdateService(map, "sid", sid, comment, "id")
                .deletecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    if (obj != null) {
                        BaseInfo info = obj;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // The list drops the comment only after the server confirms with
                            // status 1; on failure it stays visible.
                            newsList.remove(comment);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("删除失败,请稍后重试");
                }, () -> {
                    //Complete
                });
    }
}
