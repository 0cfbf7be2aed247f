/*
 * Shows a paged news list for one column id and content type, with pull-to-refresh and loading
 * more items on scroll. finishCreateView builds the RecyclerView, which wraps NewsLinerAdapter in
 * a HeaderFooterViewAdapter with a load-more footer. It then calls lazyLoad, which with lazy
 * loading on requests the first page only once the view is loaded and the user can see it.
 * loadData replaces the contents of newsList with the first page, and loadMoreData appends the
 * next page after an item from the end of the list. Both finish through finishLoadData or
 * finishLoadMoreData, which refresh the adapter and reset the progress state; mIsRefreshing blocks
 * touches on the list while a refresh runs.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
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

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯列表
 */
@SuppressLint("NonConstantResourceId")
public class SpecialItemFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Footer row shown while a next page is loading; a short or empty page removes it from the
     * adapter, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Set after the first request in lazyLoad, so later lazy calls only finish the load instead of
     * requesting again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener consumes
     * list touches while it is true.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * A load-more reply with fewer than this many items is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * The adapter holds this same list, so it is only changed in place (clear/add) and never
     * reassigned.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private int mLmID;
    private int ctypeid;
    /**
     * When false, lazyLoad requests data at once, whatever the visibility state.
     */
    private boolean islazyload = true;

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before lazyLoad, because finishLoadData and the load-more paths use the adapter
        // and footer created here.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready, which is one of the conditions lazyLoad checks before the first
        // request.
        isLoaded = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so the list ignores touches during a refresh
                // and passes them through otherwise.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with the list as parent for layout params but not attached; the adapter adds it
        // as a footer, hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * All settings are stored on the instance before it is attached, for later reads by lazyLoad
     * and the request methods.
     */
    public static SpecialItemFragment newInstance(int lmid, int ctypeid, boolean islazyload) {
        SpecialItemFragment mFragment = new SpecialItemFragment();
        mFragment.setmLmID(lmid);
        mFragment.setCtypeid(ctypeid);
        mFragment.setMulti(true);
        mFragment.setIslazyload(islazyload);
        return mFragment;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on: if the view is not loaded, not visible, or already initialised, no
        // request is made; only when all three hold is the earlier load finished again. Example:
        // loaded and visible but not yet initialised falls through and requests.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit keeps later lazy calls from sending another
        // first-page request.
        isLoaded = false;
        isInit = true;
    }

    /**
     * Runs after both a successful and a failed first-page request, so the spinner and the refresh
     * indicator always stop.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if a short load-more page removed it earlier, so paging works again
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Relies on loadMoreView existing, which initRecyclerView guarantees by creating it.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Marks an item read only when it is not read yet and DBHelper.addNews returns
                // true, then restyles the row; the content opens in every case.
                if (!((NewsInfoList.NewsInfo) getNewsList(SpecialItemFragment.this).get(position)).isReaded() && DBHelper.getInstance().addNews(((NewsInfoList.NewsInfo) getNewsList(SpecialItemFragment.this).get(position)).getId())) {
                    ((NewsInfoList.NewsInfo) getNewsList(SpecialItemFragment.this).get(position)).setReaded(true);
                    NewsUtil.updateView(holder, ((NewsInfoList.NewsInfo) getNewsList(SpecialItemFragment.this).get(position)).getHead());
                }
                NewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo) getNewsList(SpecialItemFragment.this).get(position));
            }
        });

        // Wrapping the news adapter lets the load-more footer sit after the news rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Starts the next-page request, shows the footer, then resets the scroll
                // listener's count.
                SpecialItemFragment.this.loadMoreData();
                getLoadMoreView(SpecialItemFragment.this).setVisibility(View.VISIBLE);
                if (getLoadMoreOnScrollListener(SpecialItemFragment.this) != null) {
                    getLoadMoreOnScrollListener(SpecialItemFragment.this).resetCurrentCount();
                }
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, after the adapter and scroll listener are in place.
        SetRecycleNoScroll();
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        // Each request carries the current time, a random uuid and an apitoken signed from them by
        // AppUtils.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);

        params.put("id", mLmID);
        params.put("ctypeid", ctypeid);
        RetrofitHelper.getLminfolistAPI().getspecialinfotypelist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList data = (NewsInfoList) o;
                            // Only status 1 with non-null data counts as success; any other reply
                            // keeps the current items on screen.
                            if (data.getStatus() == 1 && data.getData() != null) {
                                if (data.getData() != null) {
                                    // Cleared just before adding, so a refresh replaces the list
                                    // instead of duplicating it.
                                    getNewsList(SpecialItemFragment.this).clear();
                                    AppUtils.addReadNews(data, getNewsList(SpecialItemFragment.this));
                                }
                            }
                        }
                        // Called even when the reply is null or unsuccessful, so the refresh state
                        // is always reset.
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
        // With an empty list there is no item to page after, so no request is made.
        if (newsList.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
            params.put("ctypeid", ctypeid);
            // The next page is keyed by the id of the item AppUtils.getFromEnd returns from the
            // end of newsList.
            params.put("infoid", ((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId());
            params.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI().getspecialinfotypemore(params)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList data = (NewsInfoList) o;
                                if (data.getStatus() == 1) {
                                    // Null data means there are no more pages: the footer is
                                    // hidden and removed so scrolling shows nothing further.
                                    if (data.getData() == null) {
                                        getLoadMoreView(SpecialItemFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(SpecialItemFragment.this).removeFootView();
                                    } else {
                                        // Example: 5 items (fewer than 8) are still appended, but
                                        // the footer is removed because this is the last page.
                                        if (data.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(SpecialItemFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(SpecialItemFragment.this).removeFootView();
                                        }
                                        AppUtils.addReadNews(data, getNewsList(SpecialItemFragment.this));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer is hidden, but the adapter is not notified, so
                            // the items stay as they were.
                            getLoadMoreView(SpecialItemFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the stream completes and hides the footer again, whatever
                            // the reply was.
                            getLoadMoreView(SpecialItemFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void setCtypeid(int ctypeid) {
        this.ctypeid = ctypeid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Static accessors used by the anonymous listeners; getNewsList returns a raw List, so callers
     * cast each item.
     */
    public static List getNewsList(SpecialItemFragment fragment) {
        return fragment.newsList;
    }

    public static View getLoadMoreView(SpecialItemFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(SpecialItemFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(SpecialItemFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

}
