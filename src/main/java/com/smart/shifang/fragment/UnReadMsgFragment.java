/*
 * Lists the private messages sent to the signed-in user, pages further back as the list is
 * scrolled, and lets the user reply to a sender. loadData fetches the first page and replaces
 * newsList. loadMoreData sends the id of the last row and appends the next page, removing the
 * load-more footer once a page comes back short; finishLoadData puts that footer back after a full
 * reload. Tapping a message opens a ReplyDialog whose OK button goes through ReplyContent.
 * mIsRefreshing is set by a pull, blocks touches on the list and is cleared by finishLoadData.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.ReplyDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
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
 * 我的私信：别人发给当前用户的消息(发信人头像、名字、内容、时间)，下拉刷新，按最后一条 id 分页；
 * 点内容可回信，点发信人的赞数一栏进入发信人主页。
 */
public class UnReadMsgFragment extends RxLazyFragment {

    /**
     * A load-more page with fewer than 8 messages is taken as the end. For example, 5 returned
     * rows remove the footer, while 8 keep it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Becomes true once the first fetch starts and keeps lazyLoad from fetching again.
     */
    private boolean isInit = false;
    private boolean islazyload = true;
    private boolean mIsRefreshing = false;
    /**
     * Footer row that shows paging progress; it stays in the adapter but is hidden between page
     * loads.
     */
    private View loadMoreView = null;
    private CommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Kept in a field so the dialog's own listener can read the typed text and dismiss the dialog
     * after a successful send.
     */
    private ReplyDialog checkDialog;
    /**
     * Filled in place, because the adapter holds this same list.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    public static UnReadMsgFragment newInstance(boolean islazyload) {
        UnReadMsgFragment fragment = new UnReadMsgFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the scroll listener's count lets paging start over from the fresh
                // first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view ready; lazyLoad then fetches at once if lazy loading is off or the page
        // is visible.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, a fetch needs a ready view, a visible page and no earlier fetch.
        // Example: after the first fetch isInit is true, so a rebuilt view that is visible only
        // redraws the kept messages through finishLoadData, which also reinserts the footer.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The first callback opens the reply dialog for the message. The second, which also gets a
        // holder, opens the sender's page by user id and name.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, newsList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
                showReply(comment);
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                NewsUtil.GoTypeinforActivity(getContext(), comment.getUserid(), "FansInfoFragment", comment.getUsername(), 0);
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Inflated against the RecyclerView to get its layout params but not attached, since the
        // wrapper adapter adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until the scroll listener asks for more.
        loadMoreView.setVisibility(View.GONE);
        // onLoadMore is fired by the scroll listener; the footer is shown here and hidden again
        // when a page request finishes or fails.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Returning true consumes touches while a pull refresh runs, so rows can't be scrolled or
        // tapped while newsList is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Opens the composer addressed to the sender; OK sends only with a non-empty title.
     */
    private void showReply(final CommentList.Comment comment) {
        checkDialog = ReplyDialog.newInstance(comment.getUsername(), new OnOkCancelListener() {
            @Override
            public void onCancel() {
                checkDialog.dismiss();
            }

            // Cancel only dismisses the dialog. OK keeps it open, so the typed text survives an
            // empty title or a failed send; ReplyContent closes it only on status 1.
            @Override
            public void onOk() {
                // Both fields are trimmed, so a title of only spaces counts as empty; an empty
                // content is still sent.
                String newtitle = checkDialog.reply_title.getText().toString().trim();
                String newcontent = checkDialog.reply_content.getText().toString().trim();
                if (newtitle.length() > 0) {
                    ReplyContent(comment.getUserid(), newtitle, newcontent);
                } else {
                    ToastHelper.showToastShort("请输入内容");
                }
            }
        });
        checkDialog.show(getChildFragmentManager(), "Reply");
    }

    private void ReplyContent(int touid, String newtitle, String newcontent) {
        // Without a signed-in user the send is dropped and the login screen opens, while the
        // dialog stays open.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = AppUtils.showToastAndNewIntent("请先登录");
            intent.setClass(getContext(), UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        // touid is the sender of the tapped message, so the reply goes back to that user; sid ties
        // the send to the current user.
        params.put("touid", touid);
        params.put("title", newtitle);
        params.put("content", newcontent);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getActionAPI().send(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo result = (BaseInfo) o;
                            // Status 1 means the reply was sent and closes the dialog; any other
                            // status shows the server's message and leaves the dialog open for
                            // another try.
                            if (result.getStatus() == 1) {
                                ToastHelper.showToastShort("回复成功");
                                checkDialog.dismiss();
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows a retry hint, and the dialog stays open.
                        ToastHelper.showToastShort("回复失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The messages are the current user's, so nothing is asked for without one.
     */
    @Override
    public void loadData() {
        // finishLoadData still runs here, so a pull refresh stops spinning and touches are
        // released.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            finishLoadData();
            return;
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The signing helper also returns the sid that is sent with the request.
        params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time));
        RetrofitHelper.getActionAPI().getmsglist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList data = (CommentList) object;
                            // Status 1 replaces the list with the first page; a null response or
                            // another status keeps the rows shown.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                if (data.getData() != null) {
                                    newsList.addAll(data.getData());
                                }
                            }
                        }
                        // This path does not look at page size, unlike loadMoreData; the footer is
                        // restored by finishLoadData.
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

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If a short page removed the footer, a reload puts it back so paging can resume; the size
        // check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Both adapters are notified; the wrapper is the one set on the list.
        mAdapter.notifyDataSetChanged();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void loadMoreData() {
        // Paging needs a last row to page from and a signed-in user; otherwise nothing is
        // requested.
        if (newsList.size() > 0 && MyApplication.getInstance().getCurrentUser() != null) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time));
            // The id of the last row shown is the cursor. For example, with 8 rows loaded, the 8th
            // row's id asks for what comes after it.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getActionAPI().getmsglistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CommentList data = (CommentList) object;
                                if (data.getStatus() == 1) {
                                    // A short page is the last one: the footer goes until a refresh.
                                    if (data.getData() == null || data.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Rows are appended and never replace what is shown; a status
                                    // other than 1 appends nothing but still ends through
                                    // finishLoadMoreData.
                                    if (data.getData() != null) {
                                        newsList.addAll(data.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and spinner are hidden, and the list is left
                            // as it was.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    public void finishLoadMoreData() {
        // Redraws both adapters after rows were appended and hides the footer row; it relies on
        // initRecyclerView having created them.
        mAdapter.notifyDataSetChanged();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        // The null check covers calls made before the views are bound or after they are cleared.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
