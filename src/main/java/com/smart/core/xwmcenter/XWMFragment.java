/*
 * Shows a three-column grid of entries for one column id, optionally below a banner, and reloads
 * both from a signed network request. newInstance stores the id and banner flag in arguments;
 * finishCreateView reads them back, builds the RecyclerView with a header-wrapping adapter, hooks
 * pull-to-refresh and calls lazyLoad. loadData clears and refills the same newsList and bannerList
 * objects that were handed to the grid adapter and the banner, and finishLoadData rebuilds the
 * banner and notifies the wrapping adapter. While a pull refresh is running, mIsRefreshing makes
 * the grid swallow touches.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

import app.util.AppUtils;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private int mLmID;
    /**
     * Set after the first load; afterwards lazyLoad only re-renders the lists it already has.
     */
    private boolean isInit = false;
    /**
     * Set when a pull refresh starts and cleared in finishLoadData; the grid's touch listener
     * reads it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;
    private XWMGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Typed as Object because the banner takes Objects; the banner callbacks cast each item back
     * to NewsInfoList.NewsInfo.
     */
    private List<Object> bannerList = new ArrayList<>();

    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * Not put in the arguments, so a recreated fragment falls back to this default of true.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            // The argument value wins; the field value is used when the key is absent.
            mLmID = args.getInt("lmid", mLmID);
            hasbanner = args.getBoolean("hasbanner", hasbanner);
        }
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the touch listener blocks the grid until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready, which lazyLoad needs before it starts the first request.
        isLoaded = true;
        lazyLoad();
    }

    //创建recycleView和初始化recycleView，设置适配器
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XWMGirdAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The click position is used directly as an index into newsList.
                XWMNewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The banner header, when enabled, is added before the center header; without it
        // bannerView stays null.
        if (hasbanner) {
            createHeadView();
        }
        createCenterView();
        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the grid cannot be scrolled while a pull
                // refresh is in flight.
                return isRefreshing(XWMFragment.this);
            }
        });
    }

    private void createCenterView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.center_xwm_layout,
                mRecyclerView, false);

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    //创建头部文件信息
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,
                mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object url) {
                // Items must be NewsInfoList.NewsInfo, or the cast throws ClassCastException.
                if (url != null) {
                    NewsInfoList.NewsInfo entity = (NewsInfoList.NewsInfo) url;
                    XWMNewsUtil.showNewsContent(getActivity(), entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                NewsInfoList.NewsInfo entity = (NewsInfoList.NewsInfo) obj;
                XWMNewsBannerItemView newsBannerItemView = new XWMNewsBannerItemView(bannerView.getContext(),
                        R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(entity);
                return newsBannerItemView;

            }
        });
        // Built with the list as it is now, normally empty; finishLoadData builds it again once
        // data arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * hasbanner is an int where only 1 turns the banner on; any other value means no banner.
     */
    public static XWMFragment newInstance(int LmID, boolean lazy, int hasbanner) {
        XWMFragment newsFragment = new XWMFragment();
        newsFragment.setmLmID(LmID);
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(lazy);
        newsFragment.setHasbanner(hasbanner == 1);
        Bundle args = new Bundle();
        args.putInt("lmid", LmID);
        args.putBoolean("hasbanner", hasbanner == 1);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    // Without lazy loading the data is always requested; with it only once, when the view is loaded and visible
    @Override
    public void lazyLoad() {
        // With lazy loading, a request starts only when the view is loaded, visible and not yet
        // initialised. When all three hold after the first load, as when finishCreateView runs
        // again for a recreated view, the existing lists are only re-rendered. In every other case
        // it returns without doing anything.
        if (islazyload) {
            boolean loaded = isLoaded;
            if (!loaded || !isUserVisible || isInit) {
                if (loaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded means later calls return early until finishCreateView sets it again.
        isLoaded = false;
        isInit = true;
    }

    /**
     * Redraws every row, headers included, from the current lists.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    //请求数据
    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The random uuid and the timestamp are both passed to putSignedParam, which builds the
        // apitoken parameter from them.
        String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");
        StringBuilder stringBuilder = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(stringBuilder, uuid, paramsMap, "apitoken", "time", tempDate);
        paramsMap.put("lmid", mLmID);
        paramsMap.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getXWMAPI()
                .getsublmlist(paramsMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // A response of another type throws ClassCastException here, which
                            // RxJava hands to the error consumer below, so the UI still finishes
                            // loading.
                            XWMLmInforList lmInforList = (XWMLmInforList) o;
                            // Any status other than 1 leaves the previous lists untouched, but the
                            // UI is still refreshed below.
                            if (lmInforList.getStatus() == 1) {
                                if (lmInforList.getData() != null) {
                                    newsList.clear();
                                    if (lmInforList.getData().getCols() != null) {
                                        newsList.addAll(lmInforList.getData().getCols());
                                    }
                                    bannerList.clear();
                                    if (lmInforList.getData().getBanner() != null) {
                                        bannerList.addAll(lmInforList.getData().getBanner());
                                    }
                                } else {
                                    // A successful status with null data clears both lists,
                                    // leaving an empty grid and banner.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Success and error both end here, so the spinner and refresh indicator
                        // stop once a value or an error arrives; a stream that completes without a
                        // value reaches only the empty completion action.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //完成加载数据，设置数据并且改变UI组件数据
    public void finishLoadData() {
        // Guarded because bannerView is only created when the banner header is enabled.
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifies the wrapping adapter, the one attached to the RecyclerView, rather than the
        // inner grid adapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the grid accept touches again.
        mIsRefreshing = false;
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller show in the grid on the next
     * notify.
     */
    public static List getNewsList(XWMFragment xwmFragment) {
        return xwmFragment.newsList;
    }

    public static List getBannerList(XWMFragment xwmFragment) {
        return xwmFragment.bannerList;
    }

    public static boolean isRefreshing(XWMFragment xwmFragment) {
        return xwmFragment.mIsRefreshing;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setRefreshing(XWMFragment xwmFragment, boolean isRefreshing) {
        return xwmFragment.mIsRefreshing = isRefreshing;
    }

    public static BannerView getBannerView(XWMFragment xwmFragment) {
        return xwmFragment.bannerView;
    }
}
