/*
 * Shows a two-column grid of news items for one column id (lmid), optionally headed by an image
 * banner, with pull-to-refresh and paging on scroll. finishCreateView builds the list (a
 * LunYingAdapter wrapped in a HeaderFooterViewAdapter with an optional banner header and a
 * load-more footer) and then calls lazyLoad, which decides whether to fetch now. loadData replaces
 * newsList and bannerList from the first-page request, and loadMoreData adds the next page keyed
 * by the last item's id. Both requests are bound to the fragment lifecycle, run on an io thread
 * and deliver on the main thread, where the shared lists change and the adapter is notified.
 */
package com.smart.shifang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.LunYingAdapter;
import com.smart.shifang.banner.NewsBannerItemView;

import app.util.AppUtils;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LunYingFragment extends RxLazyFragment {

    /**
     * Expected item count of a load-more page; a shorter page is taken as the end of the list.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once the first fetch has started, so later lazyLoad calls while visible only redraw
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData. While it is true, the touch listener
     * consumes every touch, so the list cannot be scrolled during a refresh.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LunYingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * hasBanner is an int flag: only 1 enables the banner, and any other value such as 0, 2 or -1
     * disables it. The settings are stored before the view exists and are read when it is created.
     */
    public static LunYingFragment newInstance(int lmid,boolean islazy,int hasBanner) {
        LunYingFragment fragment = new LunYingFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazy);
        if(hasBanner==1)
            fragment.setHasbanner(true);
        else
            fragment.setHasbanner(false);
        return fragment;
    }

    /**
     * The adapter and the banner use these lists by reference, so they are cleared and refilled in
     * place rather than replaced.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private View headView = null;
    private BannerView bannerView = null;

    private boolean islazyload = true;
    private int lmid = 0;
    private boolean hasbanner = true;

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh reloads the first page and resets the load-more listener's count, so paging
        // starts over from the new data.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // isLoaded comes from the base class; setting it here lets lazyLoad's readiness check pass
        // now that the views exist.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading, the first fetch waits until the view is created and visible. For
        // example, with isLoaded and isUserVisible true and isInit false, it fetches and sets
        // isLoaded false, so repeat calls do nothing until isLoaded is set again. Once
        // initialised, a ready and visible call only rebuilds the banner and redraws. Without lazy
        // loading, every call fetches.
        if (islazyload){
            if(isLoaded&&isUserVisible&&!isInit){
                showProgressBar();
                loadData();
                isLoaded = false;
                isInit = true;
            }else {
                if(isLoaded&&isUserVisible&&isInit){
                    finishLoadData();
                }
            }
        }else {
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }

    }

    /**
     * Must run after mHeaderFooterViewAdapter exists, because the header is added to it;
     * initRecyclerView calls it in that order.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is 9/16 of the screen width. For example, a 1080-pixel wide screen
        // gives 9720 / 16 = 607 in integer division.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(param);
        // Each banner entity is cast to BannerInfoList.BannerInfo both when its view is created
        // and when it is clicked, so bannerList must hold only that type.
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null)
                            NewsUtil.showBannerContent(getActivity(), ((BannerInfoList.BannerInfo) entity));
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) entity;
                        NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        itemView.attachEntity(item);
                        return itemView;
                    }
                });
        // The banner is built from the list as it stands at creation; finishLoadData builds it
        // again after each first-page load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added but hidden; onLoadMore makes it visible while the next page is fetched.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Each request carries a fresh uuid and a signature built from the current time. lmid and
        // hasbanner are put into params after signing and are never passed to the sign builder.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sbSign = AppUtils.newSignBuilder(time);
        AppUtils.putSignedParam(sbSign, uuid,params, "apitoken", "time", time);
        params.put("lmid", lmid);
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object colList) throws Exception {
                        // A null response or a status other than 1 leaves both lists unchanged,
                        // while status 1 with no data empties both. Items pass through
                        // NewsUtil.isRead before they are stored.
                        if (colList != null) {
                            LmInforList data = (LmInforList) colList;
                            if (data.getStatus() == 1) {
                                if (data.getData() != null) {
                                    newsList.clear();
                                    if (data.getData().getItems() != null)
                                        newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                    bannerList.clear();
                                    if (data.getData().getBanner() != null)
                                        bannerList.addAll(data.getData().getBanner());
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // The success and error handlers both end in finishLoadData, so the
                        // spinner stops and the refresh flag clears even when the request fails.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // The grid has two columns. The same layout manager goes to the load-more listener, which
        // watches the grid's scroll position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        mAdapter = new LunYingAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The first tap on an unread item records its id through DBHelper. Only if that
                // succeeds is the item marked read and its view updated. The detail screen opens
                // on every tap, read or not.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, 0);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // bannerView exists only when hasbanner is true, and finishLoadData rebuilds the banner
        // only under that same flag.
        if (hasbanner)
            createHeadView();
        createLoadMoreView();
        // The footer is shown only when there is at least one item. loadMoreData also does nothing
        // on an empty list, because it needs the last item's id.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
               loadMoreData();
               if (newsList.size() > 0)
                   loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Runs after each first-page load and on ready, visible lazyLoad calls. It adds the footer
     * back if a short page removed it, so paging can resume after a refresh, then redraws the
     * whole list.
     */
    public void finishLoadData() {
       if(hasbanner)
        bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Both spinner helpers check for null because mProgress is set only once the view is bound.
     */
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

    /**
     * Requests the page that follows the item AppUtils.itemFromEnd(newsList, -1) picks, sending
     * that item's id. An empty list sends no request.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            StringBuilder sbSign = AppUtils.newSignBuilder(time);
            AppUtils.putSignedParam(sbSign, uuid,params, "apitoken", "time", time);
            params.put("lmid", lmid);
            params.put("id", ((NewsInfoList.NewsInfo) AppUtils.itemFromEnd(newsList, -1)).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object colList) throws Exception {
                            if (colList != null) {
                                NewsInfoList data = (NewsInfoList) colList;
                                if (data.getStatus() == 1) {
                                    // Missing data or a page shorter than PAGE_SIZE ends paging:
                                    // the footer is hidden and removed. For example, 5 items are
                                    // added and the footer removed, while 8 items keep it.
                                    if (data.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (data.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // The new page goes into newsList through
                                        // AppUtils.addReadNews; finishLoadMoreData then redraws
                                        // the list.
                                        AppUtils.addReadNews(data, newsList);
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // The error and completion handlers only hide the footer and the spinner;
                        // the error handler leaves the adapter alone.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
     * notifyDataSetChanged redraws the header and footer as well as the items.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getLmid() {
        return lmid;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }
}
