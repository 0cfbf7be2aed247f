/*
 * Shows a pull-to-refresh list of life items for one subclass id, fetched over the life API, with
 * more items loaded as the user scrolls. finishCreateView builds the RecyclerView (ShopListAdapter
 * wrapped in HeaderFooterViewAdapter with a load-more footer) and then calls lazyLoad, which
 * decides whether the first loadData runs. loadData replaces newsList and bannerList from a
 * ShopData response. Scrolling near the end calls loadMoreData, which appends a ShopMoreData page
 * and drops the footer once a page comes back short. mIsRefreshing is set by a pull-to-refresh and
 * cleared in finishLoadData; while it is true, touches on the list are swallowed.
 */
package com.smart.core.newlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.LifeInfoActivity;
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

public class ShopListFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    /**
     * A load-more page with fewer items than this is taken as the last one: for example 3 items is
     * less than 5, so the footer is hidden and removed from the adapter.
     */
    private static final int PAGE_SIZE = 5;
    private int preCount = 0;

    /**
     * Set true once lazyLoad has started the first fetch; after that, later lazy-mode calls only
     * finish the loading UI instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; the touch listener from SetRecycleNoScroll
     * returns it, so while it is true the list ignores touch scrolling.
     */
    private boolean mIsRefreshing = false;

    /**
     * Sent as "subclassid" in both requests; it is set only through setmLmID, which newInstance
     * calls.
     */
    private int mLmID;
    private View headView = null;
    private BannerView bannerView  = null;
    private View loadMoreView = null;

    private ShopListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Both lists are held by the adapter or banner, so loads change them in place with clear and
     * addAll rather than replacing the objects, and then notify the adapter.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewLifeData.NewLifeItem> newsList = new ArrayList<>();


    /**
     * When false, lazyLoad skips the visibility checks and fetches on every call.
     */
    private boolean islazyload = true;


    @Override
    public void finishCreateView(Bundle state) {
        // This must run before the refresh listener can fire, because onRefresh uses
        // mHeaderFooterViewAdapter and loadMoreView, which are created here.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources( R.color.colorPrimary );
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the list stays locked against touch until the response
                // arrives and finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
                // A short page removed the footer; the refreshed list can load more again.
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        });
        // isLoaded is an inherited flag; setting it here tells lazyLoad that the views now exist,
        // so the first fetch can start once the fragment is also visible to the user.
        isLoaded = true;
        lazyLoad();
    }


    /**
     * These static accessors let the anonymous listeners below reach the fragment's fields; they
     * return the fragment's own objects, so callers change its state directly.
     */
    public static List getNewsList(ShopListFragment activity) {
        return activity.newsList;
    }

    public static List getBannerList(ShopListFragment activity) {
        return activity.bannerList;
    }

    public static View getLoadMoreView(ShopListFragment activity) {
        return activity.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(ShopListFragment activity) {
        return activity.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(ShopListFragment activity) {
        return activity.mIsRefreshing;
    }

    /**
     * Assigns the new value and returns it.
     */
    public static boolean setRefreshing(ShopListFragment activity,boolean ts) {
        return activity.mIsRefreshing = ts;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(ShopListFragment activity) {
        return activity.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(ShopListFragment activity) {
        return activity.bannerView;
    }

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the RecyclerView does not scroll; returning
                // false lets it handle the touch normally.
                return isRefreshing(ShopListFragment.this);
            }
        });
    }

    /**
     * Builds the banner header from bannerList and adds it above the list; the click and view
     * callbacks cast every banner object to LifeData.LifeBanner.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_,20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The height keeps a 16:9 ratio to the screen width using integer division: a width of
        // 1080 gives 1080*9/16 = 607 px.
        LinearLayout.LayoutParams headLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16
        );

        bannerView.setLayoutParams(headLayoutParam);

        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object o) {
                        if (o != null) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LifeInfoActivity.class);
                            // The clicked banner's id is passed to LifeInfoActivity under the key
                            // "send_int".
                            intent.putExtra("send_int", ((LifeData.LifeBanner) o).getId());
                            getContext().startActivity(intent);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object o) {
                        LifeData.LifeBanner newsBanenr = (LifeData.LifeBanner) o;
                        NewsBannerItemView bannerItemView =
                                new NewsBannerItemView (
                                        getBannerView(ShopListFragment.this).getContext(),R.layout.widget_banner_item
                                );
                        bannerItemView.attachEntity_Life(newsBanenr);
                        return bannerItemView;
                    }
                });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is attached right away but kept GONE; onLoadMore shows it while a page is
     * fetched, and loadMoreData's callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Sets the subclass id and the lazy mode on a new instance, so both are in place before the
     * fragment's views are created.
     */
    public static ShopListFragment newInstance(int mLmID, boolean islazyload ) {
        final ShopListFragment fragment = new ShopListFragment();
        fragment.setmLmID(mLmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the method returns unless the views exist (isLoaded) and the fragment is
        // visible. If both hold and isInit is already set, it only calls finishLoadData. Example:
        // isLoaded true, isUserVisible true and isInit false falls through to the fetch.
        if(islazyload){
            if (!isLoaded || !isUserVisible || isInit)
                if(!(isLoaded && isUserVisible && isInit)){
                    return;
                }else{
                    finishLoadData();
                    return;
                }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit makes the next lazy-mode call either return early
        // or only finish the loading UI.
        isLoaded = false;
        isInit = true;
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Ends every full load: it stops the swipe spinner, redraws the list from newsList, hides the
     * progress view and unlocks touch scrolling. loadData calls it on both success and error.
     */
    public void finishLoadData(){
        if(mRefreshLayout!=null &&mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Unlike finishLoadData, it leaves mIsRefreshing and the swipe spinner as they are.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress!= null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given newsList itself, so later clear and addAll calls on that list show
        // up after notifyDataSetChanged.
        mAdapter = new ShopListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.GoNewLifeActivity(getContext(),newsList.get(position).getId());
           }
        });
        // Notify calls go to this wrapper, which also holds the header and footer rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // createLoadMoreView needs mHeaderFooterViewAdapter, so it must come after the line above.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // When newsList is empty, loadMoreData sends no request, so the footer stays
                // hidden.
                if (newsList.size() > 0) {
                    getLoadMoreView(ShopListFragment.this).setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void loadData() {
        final String temp = DateUtil.getTempDate();
        final HashMap<String, Object> initData = new HashMap<>();
        // The request carries a random uuid, the signed apitoken and time values built from the
        // temp date, the subclass id, and hasbanner set to 0.
        String uuid = AppUtils.putRandomUuid(initData, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(temp),
                uuid,
                initData,
                "apitoken",
                "time",
                temp);
        initData.put("subclassid", mLmID);
        initData.put("hasbanner", 0);
        RetrofitHelper.getLifeAPI()
                .getinfolistbycid(initData)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())      //应用于整个方法的上游操作
                .observeOn(AndroidSchedulers.mainThread()) //为处于该操作下游的操作分配线程
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a non-null response with status 1 changes the lists; with any other
                        // status the lists stay as they were, but the loading UI is still finished
                        // below.
                        if (o != null && ((ShopData) o).getStatus() == 1) {
                            if (((ShopData) o).getData() != null) {
                                // Each list is cleared before it is refilled, so a refresh
                                // replaces the content; a null items or banner field leaves that
                                // list empty.
                                getNewsList(ShopListFragment.this).clear();
                                if (((ShopData) o).getData().getItems() != null) {
                                    getNewsList(ShopListFragment.this).addAll(((ShopData) o).getData().getItems());
                                }
                                getBannerList(ShopListFragment.this).clear();
                                if (((ShopData) o).getData().getBanner() != null) {
                                    getBannerList(ShopListFragment.this).addAll(((ShopData) o).getData().getBanner());
                                }
                            } else {
                                // A response with status 1 but no data empties both lists.
                                getNewsList(ShopListFragment.this).clear();
                                getBannerList(ShopListFragment.this).clear();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error the old content stays on screen and the list is unlocked.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception { }
                });

    }

    public void loadMoreData() {
        // No request is sent while the list is empty, because the request needs the id of an
        // existing item.
        if (newsList.size() > 0) {
            showProgressBar();
            final String temp = DateUtil.getTempDate();
            final HashMap<String, Object> initData = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(initData, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(temp),
                    uuid,
                    initData,
                    "apitoken",
                    "time",
                    temp);
            initData.put("subclassid", mLmID);
            // The id of the NewLifeItem that AppUtils.getFromEnd returns for offset -1 is sent as
            // a string under "id".
            initData.put("id", ""+((NewLifeData.NewLifeItem) AppUtils.getFromEnd(newsList, -1)).getId());
            RetrofitHelper.getLifeAPI()
                    .getinfolistmore(initData)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())      //应用于整个方法的上游操作
                    .observeOn(AndroidSchedulers.mainThread()) //为处于该操作下游的操作分配线程
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null && ((ShopMoreData) o).getStatus() == 1) {
                                // A short page, for example 2 items against PAGE_SIZE 5, hides and
                                // detaches the footer; its items are still appended below.
                                if (((ShopMoreData) o).getData().size()< PAGE_SIZE) {
                                    getLoadMoreView(ShopListFragment.this).setVisibility(View.GONE);
                                    getHeaderFooterViewAdapter(ShopListFragment.this).removeFootView();
                                }
                                getNewsList(ShopListFragment.this).addAll(((ShopMoreData) o).getData());
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On error the footer is hidden but stays attached, so a later scroll
                            // can show it and try again.
                            getLoadMoreView(ShopListFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback also hides the footer after each page.
                            getLoadMoreView(ShopListFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void setmLmID(int mLmID) {
        this.mLmID =mLmID;
    }

    public void showProgressBar() {
        if (mProgress!= null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
