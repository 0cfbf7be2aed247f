/*
 * Shows a searchable news list, loading the first page on view creation and fetching further pages
 * as the user scrolls. initRecyclerView wraps NewsLinerAdapter in a HeaderFooterViewAdapter, and
 * both share newsList. loadData replaces newsList with the results for the current search key held
 * in title. loadMoreData appends items after the last one shown, and seach swaps the key and
 * reloads. mIsRefreshing is raised by a pull-to-refresh or a search, blocks touches on the list
 * while it is set, and is cleared in finishLoadData.
 */
package com.smart.shifang.fragment;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.NewsLinerAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewslistFragment extends RxLazyFragment {

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a full reload (pull-to-refresh or seach) until finishLoadData runs;
     * the list's touch listener returns it to swallow touches.
     */
    private boolean mIsRefreshing = false;


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    //RecyclerView 加载更多视图
    private View loadMoreView = null;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    //加载更多监听
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    private List<Object> bannerList = new ArrayList<>();
    //新闻列表
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public static NewslistFragment newInstance() {
        NewslistFragment f = new NewslistFragment();
        f.setMulti(false);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Search key sent as the "key" request parameter; it starts empty, so the first load uses an
     * empty key until seach sets one.
     */
    private String title = "";

    @Override
    public void finishCreateView(Bundle state) {
        //初始化RecyclerView
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the paging scroll listener together with the reload, so paging
                    // follows the fresh list rather than the old item count.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void loadData() {

        // Every request carries a fresh uuid plus an apitoken signed from the current time and
        // that uuid, built the same way in loadMoreData.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("key", title);
        // The session id is added only when a user is logged in, so anonymous searches go out
        // without "sid".
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }

        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and results come back on the main thread because they touch views.
        RetrofitHelper.getLminfolistAPI().searchinfolist(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) value -> {
                    // A null value leaves newsList as it was. A status other than 1 empties it, so
                    // a failed search shows an empty list. The error callback also only calls
                    // finishLoadData, keeping the old items.
                    if (value != null) {
                        NewsInfoList newsInfoList = (NewsInfoList) value;
                        if (newsInfoList.getStatus() == 1) {
                            newsList.clear();
                            AppUtils.addReadNews(newsInfoList,newsList);
                        }else{
                            newsList.clear();
                        }
                    }
                    finishLoadData();
                }, t -> {
                    finishLoadData();
                }, () -> {
                });
    }

    //加载更多
    public void loadMoreData() {
        // Paging needs an existing item to take its id from, so with an empty list nothing is
        // requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<String, Object>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
            // The "id" parameter is the text of the StringBuilder returned by
            // AppUtils.putAndNewBuilder (given "key" and title), followed by the id of the item
            // AppUtils.getFromEnd picks from newsList.
            params.put("id", AppUtils.putAndNewBuilder(params, "key", title)
                    .append(((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId()).append("").toString());
            RetrofitHelper.getLminfolistAPI().searchinfomore(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer) value -> {
                        if (value != null) {
                            NewsInfoList newsInfoList = (NewsInfoList) value;
                            if (newsInfoList.getStatus() == 1) {
                                //如果获取的条目小于请求的条目，将不再加载更多
                                if (newsInfoList.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    //移除尾部视图
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                AppUtils.addReadNews(newsInfoList,newsList);
                            }
                        }
                        finishLoadMoreData();
                    }, t -> {
                        // On error or completion only the footer and progress bar are hidden; the
                        // adapter is not notified, so the list stays as it was.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }


    //######################################################################################################################
    //完成数据加载
    public void finishLoadData() {
        //关闭下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // 确保 FooterView 在最底部
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        //刷新列表
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    //完成分页加载数据
    public void finishLoadMoreData() {
        // Appended items are shown through the wrapping adapter, which also accounts for the
        // footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Expected page size; a load-more response with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 8;


    //SetRecycleNoScroll 用于设置RecyclerView不可滑动（下拉刷新显示时。，刷新完成时恢复）
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be scrolled while mIsRefreshing is
        // set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果当前处于下拉刷新，就拦截事件
                return mIsRefreshing;
            }
        });
    }


    //初始化RecyclerView
    public void initRecyclerView() {
        // 这个设置可以提高性能
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        //将适配器添加到 RecyclerViewBase 中
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                //新闻点击的处理逻辑
                //每点击一次新闻，就更新新闻点击表，并修改弹出的对话框的新闻详情
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(viewHolder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // 添加头部和尾部适配器处理加载更多，刷新时不显示该视图..
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //创建头部视图
        createHeadView();
        //创建加载视图
        createLoadMoreView();
        // The footer is made visible right after loadMoreData is started and is hidden again by
        // its callbacks.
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

    //创建头部视图

    private void createHeadView() {
    }

    //创建加载更多视图
    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching, so it gets list layout params; it
        // stays GONE until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    //显示进度条
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    //隐藏进度条
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Replaces the search key and runs a full reload in the same way as pull-to-refresh, after
     * jumping to the top so the new results start in view.
     */
    public void seach(String key) {
        title = key;

        if (this.mRecyclerView != null) {
            this.mRecyclerView.scrollToPosition(0);
        }

        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }
}
