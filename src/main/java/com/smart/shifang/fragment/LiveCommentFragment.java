/*
 * Shows the comments of one live item, picked by mLmID, in a pull-to-refresh list that pages
 * further on scroll. loadData replaces the shared newsList with the first page, and loadMoreData
 * appends the next page after the last comment, using that comment as the cursor. finishLoadData
 * and finishLoadMoreData then refresh the wrapped adapter and hide the spinner. Likes and deletes
 * go to the server, and only on a status of 1 do they change the comment, the list or the row.
 * While a reload runs, mIsRefreshing blocks touches on the list, and finishLoadData clears it.
 */
package com.smart.shifang.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveCommentFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer than 8 comments is taken as the last page. The value is only
     * used in that check and is not sent with the request.
     */
    private final static int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;   // 数据加载
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress; // 进度条
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout; // 下拉刷新
    private int preCount = 0;
    /**
     * Set once the view is built and the first load has started, so that later setmLmID calls know
     * they can reload at once.
     */
    private boolean isInit = false;     //是否初始化
    /**
     * True from the start of a reload until finishLoadData runs, and the touch listener returns it
     * to swallow touches meanwhile.
     */
    private boolean mIsRefreshing = false;   // 是否正在刷新
    /**
     * Inflated once as the footer. loadMoreData removes it from the adapter after a short page,
     * and finishLoadData adds it back after a full reload.
     */
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;  // 上拉、下拉
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list is handed to the adapter, so loadData replaces it, loadMoreData appends to it
     * and startRemove removes from it, each followed by a notify.
     */
    private List<CommentList.Comment> newsList = new ArrayList<CommentList.Comment>();
    /**
     * Stays -1 until newInstance or a later setmLmID call sets the live item id.
     */
    private int mLmID=-1;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // This must run before loadData, since the load callbacks use the adapter wrapper and
        // loadMoreView that it creates.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request starts, so the list is locked at once and not only when
                // the reply arrives.
                mIsRefreshing = true;
                LiveCommentFragment.this.loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        showProgressBar();
        loadData();
        isInit = true;
    }
    /**
     * 设置 RecyclerView 不可以滑动
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so while a reload runs the list can be neither
        // scrolled nor tapped. Returning false lets touches through as usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void StartCommentZan(LiveCommentAdapter.LmTypeItemViewHolder viewHolder, final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putApiTokenAndTime(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        // A helper result of 1 sends type 0 (remove the like), and any other result sends type 1
        // (add it). The success branch keys off the same value.
        final int type = AppUtils.putCommentIdAndSid(comment, map, "id", "sid") == 1 ? 0 : 1;
        AppUtils.diggComment(type, map, "type", map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // The sent type decides the direction. If it is 0, the like was
                                // just removed; otherwise it was just added. The icon, count and
                                // colour are updated to match.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // The old isdigg value is passed before it is reset to 0.
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws nothing without bounds, so they
                                    // are set here at half the intrinsic size: a 48×48 icon
                                    // becomes 24×24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    viewHolder.tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    viewHolder.tv_like_count.setText(comment.getDiggs() + "");
                                    viewHolder.tv_like_count.setTextColor(Color.parseColor("#cacaca"));

                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // 1 - isdigg gives 1 for a comment not yet liked and 0 for one
                                    // already liked.
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    viewHolder.tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    viewHolder.tv_like_count.setText(comment.getDiggs() + "");
                                    viewHolder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                                }

                            } else {
                                // On a failed status the server message is shown and the comment
                                // and row stay as they were.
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

    private void createHeadView() {
    }

    /**
     * 创建加载更多视图
     */
    private void createLoadMoreView() {
        // Inflating against the RecyclerView without attaching gives the footer the right layout
        // params, and the wrapper adds it itself.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);                       // 将加载更多的视图加到 RecyclerView 中
        // It stays hidden until onLoadMore makes it visible.
        loadMoreView.setVisibility(View.GONE);
    }

    public static LiveCommentFragment newInstance(int id) {
        LiveCommentFragment fragment = new LiveCommentFragment();
        // This only sets the id here; the first load starts once the view is created.
        fragment.setmLmID(id);
        fragment.setMulti(true);
        return fragment;
    }
    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");

        // The inner helper runs first: it signs the map and returns the sid. The outer helper uses
        // that sid and the comment id to fill the map and return the service whose deletecomment
        // sends it.
        AppUtils.putUserAndGetUpdateService(map, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time),
                comment, "id").deletecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The comment leaves the list only after the server confirms, and
                                // the adapter is then told to redraw.
                                newsList.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            } else {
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

    public void finishLoadData() {
        // This stops the pull-to-refresh spinner if a swipe started the reload.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // This puts back a footer that a short load-more page removed, so a fresh first page can
        // page again.
        if(mHeaderFooterViewAdapter!=null && mHeaderFooterViewAdapter.getFooterViews().size()==0) {
            if(loadMoreView!=null)  mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        if(mHeaderFooterViewAdapter!=null) mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which unlocks touches on the list once the reloaded data is shown.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        // The wrapper is notified because it is the adapter attached to the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Wires the comment adapter, wraps it in a header/footer adapter for the load-more footer, and
     * adds the scroll and touch listeners. It must run before any load.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LiveCommentAdapter(mRecyclerView,newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder viewHolder, CommentList.Comment comment) {
                // Deleting asks for confirmation first, and only "删除" goes on to startRemove.
                new AlertDialog.Builder(getContext()).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder viewHolder, CommentList.Comment comment) {
                // Users who are not logged in are sent to the login screen instead of sending a
                // like.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent=AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if(newsList!=null)
                        StartCommentZan(viewHolder, comment);
                }
            }
        });
        // The RecyclerView gets the wrapper, not mAdapter, so the footer can sit below the
        // comments.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into newsList.
                CommentList.Comment comment = newsList.get(position);
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        createHeadView();
        createLoadMoreView();

        // When the scroll listener fires, the next page is requested and the footer is shown while
        // it loads.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                LiveCommentFragment.this.loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, after the adapter and scroll listener are in place.
        SetRecycleNoScroll();

    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putApiTokenAndTime(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        // The id is always put. sid is added only when the helper returns non-null.
        if(AppUtils.putIntAndGetUser(mLmID,map,"id") !=null){
            AppUtils.putCurrentSid(map, "sid");
        }
        RetrofitHelper.getLiveAPI().getlivecomment(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentinfo = (CommentList) o;
                            if (commentinfo.getStatus() == 1) {
                                // A successful reply replaces the whole list and a failed status
                                // empties it. A null reply leaves it as it was.
                                newsList.clear();
                                newsList.addAll(commentinfo.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        // Called on both success and error, so the spinner and the touch lock are
                        // released either way.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void loadMoreData() {
        // An empty list has no last comment to page from, so nothing is requested.
        if (newsList.size()> 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putApiTokenAndTime(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
            map.put("id",mLmID);
            // The comment the helper picks from the end of the list is used as the cursor, with
            // its id sent as plid.
            CommentList.Comment comment=(CommentList.Comment)AppUtils.getFromEnd(newsList, -1);
            if(AppUtils.putCommentIdAndGetUser(comment,map,"plid")!=null){
                AppUtils.putCurrentSid(map, "sid");
            }

            RetrofitHelper.getLiveAPI().getlivecommentmore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList commentinfo = (CommentList) o;
                                if (commentinfo.getStatus() == 1) {
                                    // For example, 5 comments back is less than 8, so this is
                                    // taken as the last page and the footer is removed. The 5 are
                                    // still appended below.
                                    if (commentinfo.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                        newsList.addAll(commentinfo.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden, but the list and adapter
                            // are left unchanged.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // On completion the footer and spinner are hidden as well.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }

    /**
     * Switching the id reloads from the first page and locks scrolling until the reload ends. Before
     * the view exists, as when newInstance calls it, only the id is stored and finishCreateView loads.
     */
    public void setmLmID(int id){
        mLmID=id;
        if (isInit) {
            mIsRefreshing = true;
            loadData();
        }
        // The listener's count is reset together with the id, whether or not a reload ran.
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }

    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
