/*
 * Shows a live item's comment list in a RecyclerView whose adapter is wrapped by
 * HeaderFooterViewAdapter, with a header holding the live title and replay image and a load-more
 * footer. finishCreateView builds the list and fetches the first page; pull-to-refresh (through
 * HomeLiveCommentRefreshListener) and setmLmID refetch it and replace newsList, while scrolling
 * near the end appends older comments through loadMoreData. Row callbacks open a reply dialog,
 * like or unlike a comment, or delete it after confirmation, changing newsList or the row in
 * place. mIsRefreshing is set before a full reload and cleared in finishLoadData; while it is true
 * the list swallows touches.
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
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 直播区--聊天内容留言部分
 */
public class HomeLiveCommentFragment extends RxLazyFragment {
    /**
     * Callback for taps on the header's replay image, stored in myLiveClickListener by newInstance
     * or setMyLiveClickListener.
     */
    public interface MyLiveClickListener {
        void onItemClick();
    }

    private ImageView mImageView;  //直播图片
    private TextView mTitle; //直播标题
    /**
     * A load-more reply with fewer comments than this is treated as the last page, so the footer
     * is hidden and removed and no further page is fetched.
     */
    private static final int PAGE_SIZE = 8;
    private MyLiveClickListener myLiveClickListener;
    private View TopView = null;
    private int preCount = 0;
    private boolean isInit = false;    //表示当前fragment是否已经加载过了
    /**
     * Read by the touch listener from SetRecycleNoScroll; set by setmLmID and the refresh
     * listener, cleared only in finishLoadData.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Shared with LiveCommentAdapter, which gets this same list in initRecyclerView; loadData
     * replaces its contents, loadMoreData appends, startRemove removes one entry, and each change
     * is followed by an adapter notify on the main thread.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    /**
     * Switches the list to another live item: stores id and title, shows the title, blocks touches
     * and reloads the first page. mTitle is assigned in createHeadView, so calling this before
     * finishCreateView throws a NullPointerException. Resetting the scroll listener's count lets
     * paging start again for the new list.
     */
    public void setmLmID(int mLmID, String title) {
        this.mLmID = mLmID;
        this.title = title;
        mTitle.setText(title);
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    /**
     * Stays -1 until setmLmID runs, so the first loadData from finishCreateView sends -1 as the
     * id.
     */
    private int mLmID = -1;
    private String title = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new HomeLiveCommentRefreshListener(this));
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Static accessor used by HomeLiveCommentRefreshListener, since the field is private. It returns
     * the value it was given.
     */
    public static boolean setIsRefreshing(HomeLiveCommentFragment fragment, boolean isRefreshing) {
        fragment.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    /**
     * Used by HomeLiveCommentRefreshListener; returns null until initRecyclerView has run.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(HomeLiveCommentFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {

        // The request carries a random uuid, a signed apitoken with its time, the live id under
        // "id", and "sid" only when putIntAndGetUser returns non-null.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> parm = new HashMap<>();
        String _uuid = AppUtils.putRandomUuid(parm, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), _uuid, parm, "apitoken", "time", tempDate);
        if (AppUtils.putIntAndGetUser(mLmID, parm, "id") != null) {
            AppUtils.putCurrentSid(parm, "sid");
        }
        // Bound to the fragment lifecycle; the call runs on the io scheduler and the reply is
        // handled on the main thread, so newsList and views are changed only there.
        RetrofitHelper.getLiveAPI().getlivecomment(parm)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            CommentList testList = (CommentList) result;
                            // Status 1 replaces the whole list with this page; any other status
                            // empties it, so a failed reload shows no comments rather than old
                            // ones. A null result leaves the list as it was.
                            if (testList.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(testList.getData());

                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also ends in finishLoadData, so a failed request still
                        // stops the spinner and unlocks touches.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    /**
     * Ends a full reload: stops the pull indicator, re-adds the load-more footer if a short page
     * had removed it, redraws the wrapper adapter, hides the spinner and clears mIsRefreshing.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Fetches the page after the comment taken from the end of newsList by getFromEnd, whose id
     * goes out as "plid"; with an empty list there is nothing to key on, so nothing is sent.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> parm = new HashMap<>();
            String _uuid = AppUtils.putRandomUuid(parm, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), _uuid, parm, "apitoken", "time", tempDate);
            parm.put("id", mLmID);
            if (AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.getFromEnd(newsList, -1), parm, "plid") != null) {
                AppUtils.putCurrentSid(parm, "sid");
            }
            RetrofitHelper.getLiveAPI().getlivecommentmore(parm)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                CommentList testList = (CommentList) result;
                                if (testList.getStatus() == 1) {
                                    // With PAGE_SIZE 8, a reply of 5 comments removes the footer,
                                    // ends paging and still appends the 5; a reply of exactly 8
                                    // keeps the footer, so the next scroll fetches again.
                                    if (testList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(testList.getData());
                                }
                            }
                            finishLoadMoreData();
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion only hide the footer and spinner; the adapter
                            // is not notified because newsList did not change here.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Redraws after a page was appended; the footer is hidden but stays attached unless the
     * short-page branch removed it.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Sets up a linear layout, the comment adapter with its callbacks, the header/footer wrapper,
     * the paging scroll listener and the touch lock. createHeadView and createLoadMoreView add
     * views to mHeaderFooterViewAdapter, so they must run after it is assigned.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LiveCommentAdapter(mRecyclerView,newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                // The delete request is sent only after the user confirms; the cancel button does
                // nothing.
                new AlertDialog.Builder(HomeLiveCommentFragment.this.getContext()).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            /**
             * 单击评论内容传递参数跳转到回复内容(点击碎片)
             * @param comment
             */
            @Override
            public void onItemClick(CommentList.Comment comment) {

                ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(comment);
                dialogFragment.show(HomeLiveCommentFragment.this.getChildFragmentManager(), "ReplyDialogFragment");
            }

            /**
             * 点击赞
             * @param holder
             * @param comment
             */
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment comment) {
                // 用户未登录时，跳转到登录
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    // Without a logged-in user no like is sent; the login screen opens instead.
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (newsList != null) {

                        // StartCommentZan updates this holder's views directly instead of
                        // rebinding the adapter.
                        StartCommentZan(holder, comment);

                    }
                }



            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // A whole-row tap opens the same reply dialog as the onItemClick(comment) callback,
        // looking the comment up in newsList by position.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(newsList.get(position));
                dialogFragment.show(HomeLiveCommentFragment.this.getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        createHeadView();
        createLoadMoreView();

        // The footer is shown as soon as a page is requested and hidden again when the request
        // ends.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {
        //禁止recycleview 上下滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch during a full reload stops the user from scrolling or
                // tapping rows whose data is about to be replaced.
                return mIsRefreshing;     //返回true时表示拦截此事件，不再往下传递
            }
        });
    }

    /**
     * 用户点赞评论
     *
     * @param holder
     * @param news
     */
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment news) {
        String tempDate = DateUtil.getTempDate();
        HashMap parm = new HashMap<>();
        String _uuid = AppUtils.putRandomUuid(parm, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), _uuid, parm, "apitoken", "time", tempDate);
        // If putCommentIdAndSid returns 1, newtype is 0 and the reply takes the cancel branch; any
        // other return makes it 1 and the like branch; the value is sent as "type".
        final int newtype = AppUtils.putCommentIdAndSid(news, parm, "id", "sid") == 1 ? 0 : 1;
        AppUtils.diggComment(newtype, parm, "type", parm).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo testList = (BaseInfo) result;
                            if (testList.getStatus() == 1) {
                                // The UI change is decided by newtype, the type that was sent. It
                                // sets isdigg and moves the count by one only when isdigg changes.
                                if (newtype == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    AppUtils.subtractDiggs(news, news.getIsdigg());
                                    news.setIsdigg(0);
                                    Drawable mDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at half its intrinsic size; setBounds is
                                    // needed because setCompoundDrawables uses the drawable's
                                    // bounds as they stand.
                                    mDrawable.setBounds(0, 0, (int)(mDrawable.getIntrinsicWidth() * 0.5), (int)(mDrawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(null, mDrawable, null, null);
                                    holder.tv_like_count.setText(news.getDiggs() + "");
                                    holder.tv_like_count.setTextColor(Color.parseColor("#cacaca"));
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // With isdigg 0 and diggs 4, addDiggs gets 1 and the count
                                    // shows 5; with isdigg already 1 it gets 0 and the count
                                    // stays.
                                    AppUtils.addDiggs(news, 1 - news.getIsdigg());
                                    news.setIsdigg(1);
                                    Drawable mDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    mDrawable.setBounds(0, 0, (int)(mDrawable.getIntrinsicWidth() * 0.5), (int)(mDrawable.getIntrinsicHeight() * 0.5));
                                    holder.tv_like_count.setCompoundDrawables(null, mDrawable, null, null);
                                    holder.tv_like_count.setText(news.getDiggs() + "");
                                    holder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                                }

                            } else {
                                // Any status but 1 shows the server's message and leaves the
                                // comment and row untouched.
                                ToastHelper.showToastShort(testList.getMessage());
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
     * The header is inflated with mRecyclerView as parent only for layout params and is shown by
     * the wrapper adapter. It sets mTitle, which setmLmID needs, and forwards replay taps to
     * myLiveClickListener when one is set.
     */
    private void createHeadView() {
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_center, mRecyclerView, false);
        mTitle = (TextView) TopView.findViewById(R.id.vod_title);
        mImageView = (ImageView) TopView.findViewById(R.id.vod_replay);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myLiveClickListener != null) {
                    myLiveClickListener.onItemClick();
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(TopView);
    }

    /**
     * The footer is added once here and hidden until a page is requested; finishLoadData adds it
     * back after removeFootView took it out.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        // mProgress is a ButterKnife field that unbind sets to null, hence the check.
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

    /**
     * Creates the fragment, calls setMulti(true) on the base class and stores the replay-tap
     * listener.
     */
    public static HomeLiveCommentFragment newInstance(MyLiveClickListener listener) {
        HomeLiveCommentFragment homeLiveFragment = new HomeLiveCommentFragment();
        homeLiveFragment.setMulti(true);
        homeLiveFragment.setMyLiveClickListener(listener);
        return homeLiveFragment;
    }

    /**
     * 用户移除自己的评论
     *
     * @param news
     */
    private void startRemove(final CommentList.Comment news) {
        // Deletes the comment on the server; status 1 removes the same object from newsList by
        // equals and redraws, another status shows the server message, and a failed call shows a
        // generic toast.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> parm = new HashMap<>();
        String _uuid = AppUtils.putRandomUuid(parm, "uuid");
        String _sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempDate), _uuid, parm, "apitoken", "time", tempDate);
        AppUtils.putUserAndGetUpdateService(parm, "sid", _sid, news, "id").deletecomment(parm)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo testList = (BaseInfo) result;
                            if (testList.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                newsList.remove(news);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(testList.getMessage());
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

    public MyLiveClickListener getMyLiveClickListener() {
        return this.myLiveClickListener;
    }

    public void setMyLiveClickListener(MyLiveClickListener myLiveClickListener) {
        this.myLiveClickListener = myLiveClickListener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
