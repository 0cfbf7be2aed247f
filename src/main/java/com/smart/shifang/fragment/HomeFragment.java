/*
 * Shows one column's front page in a single vertical list: an optional banner header, a
 * four-column grid of sub-columns as a second header, the news rows and a load-more footer.
 * finishCreateView calls initRecyclerView to build these parts and then calls lazyLoad. loadData
 * makes one getsublmlist call with haslist 1, whose response refills lmList, newsList and
 * bannerList together. finishLoadData rebuilds the banner, shows or hides the grid, ends the
 * refresh and restores the footer. Paging by the last item's id and pull-to-refresh work the same
 * way as in FragmentColNews; a grid tap opens the sub-column through NewsUtil.showLMActivity.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.smart.shifang.adapter.section.NewsLinerAdapter;
import com.smart.shifang.adapter.section.SingleGirdAdapter;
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

/**
 * 栏目新闻首页：一个栏目(lmid)的轮播图、四列下级栏目和新闻列表，下拉刷新，按最后一条 id 分页加载。
 */
public class HomeFragment extends RxLazyFragment {

    /**
     * A page shorter than this is treated as the end of the list, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Assigned when the layout is bound, and set back to null when it is unbound.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * True once the first load has started; later lazyLoad calls only redraw.
     */
    private boolean isInit = false;
    /**
     * While true, touches on the list are consumed; finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    /**
     * Exists only when hasbanner is true.
     */
    private BannerView bannerView = null;
    /**
     * A fixed NewsLinerAdapter; unlike FragmentColNews there is no hook to change the row style.
     */
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Shared with the grid adapter and refilled in place by loadData.
     */
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    /**
     * Created in initRecyclerView; finishLoadData checks it before touching the grid.
     */
    private View centerView = null;
    private SingleGirdAdapter mGirdadapter = null;

    private boolean islazyload = true;
    private int lmid = 0;
    private boolean hasbanner = true;

    /**
     * Only hasbanner == 1 turns the banner header on.
     */
    public static HomeFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // Settings go into fields rather than an arguments Bundle.
        HomeFragment fragment = new HomeFragment();
        fragment.setMulti(true);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        // Any value other than 1, such as 0 or 2, leaves the banner off.
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        // Uses the same layout as FragmentColNews, with the grid added as a list header.
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading, so touches are blocked until finishLoadData.
                mIsRefreshing = true;
                // A refresh fetches banner, sub-columns and news again and replaces all three
                // lists.
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view ready before lazyLoad checks it.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the first visible time loads; later visible times only redraw.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            // When finishCreateView runs again after the first load, isLoaded becomes true while
            // isInit stays true. The kept lists are redrawn into the new adapters and nothing is
            // fetched.
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        // Reached in lazy mode on the first visible call, and on every call when not lazy.
        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Marked read only when DBHelper stores the id; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    // Only when DBHelper accepts the id is the row marked read and redrawn through
                    // its holder.
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                // Opens the item whether it was read already or not.
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The wrapper holds the banner and grid headers and the footer around the news rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // createHeadView runs before createCenterView, so the banner is added as a header before
        // the grid.
        if (hasbanner)
            createHeadView();
        createCenterView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Matches loadMoreData, which sends nothing for an empty list, so the footer is
                // not shown when no request will hide it.
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        // Registered after the footer exists, because onLoadMore touches loadMoreView.
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installs the touch blocking used during a refresh.
        SetRecycleNoScroll();
    }

    private void createHeadView() {
        // Inflated against the list but not attached; addHeaderView attaches it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // 16:9 banner
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        // The height is width * 9 / 16; a width of 720 gives 405.
        bannerView.setLayoutParams(param);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        // A null entity is ignored rather than cast.
                        if (entity != null)
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        // Each banner entity gets its own item view, bound to that entity.
                        NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        itemView.attachEntity((BannerInfoList.BannerInfo) entity);
                        return itemView;
                    }
                });
        // Built from the still-empty list; finishLoadData builds it again with the loaded banners.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The sub-columns, four to a row, below the banner. The grid is hidden while there are none.
     */
    private void createCenterView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        RecyclerView centercycle = centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        // Four cells per row: 6 sub-columns fill one row of 4 and a second row of 2.
        centercycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Reads lmList directly, so a notify on this adapter after refilling the list is enough.
        mGirdadapter = new SingleGirdAdapter(getContext(), R.layout.single_gv_item, lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid position indexes lmList, which is the list the grid adapter draws.
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }
        });
        // Added hidden; it is shown only after a load brings at least one sub-column.
        centerView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Added hidden; it is visible only while a load-more request runs.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // True swallows every touch on the list during a refresh.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // Signed the same way as the other requests: random uuid, time and apitoken.
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("lmid", lmid);
        // haslist 1 asks getsublmlist for the news items as well; CountryTabFragment sends 0 to
        // get only the sub-columns.
        params.put("haslist", 1);
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object colList) throws Exception {
                        if (colList != null) {
                            LmInforList data = (LmInforList) colList;
                            // Status 1 clears all three lists, even when data is null. Any other
                            // status leaves the page as it was.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                bannerList.clear();
                                lmList.clear();
                                if (data.getData() != null) {
                                    if (data.getData().getLmlist() != null)
                                        lmList.addAll(data.getData().getLmlist());
                                    if (data.getData().getItems() != null)
                                        newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                    if (data.getData().getBanner() != null)
                                        bannerList.addAll(data.getData().getBanner());
                                }
                            }
                        }
                        // Success and error both finish, so the refresh and the touch block always
                        // end.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The lists are left unchanged. isInit stays true, so only pull-to-refresh
                        // fetches again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // bannerView is null when hasbanner is false.
        if (hasbanner && bannerView != null)
            bannerView.build(bannerList);
        if (centerView != null) {
            // An empty lmList hides the grid header entirely; 1 or more sub-columns show it.
            centerView.setVisibility(lmList.size() > 0 ? View.VISIBLE : View.GONE);
            // The grid is its own RecyclerView with its own adapter, which the outer notify does
            // not refresh.
            mGirdadapter.notifyDataSetChanged();
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // A refresh puts back the footer that the last short page removed.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            // Re-adds the same footer view that a short page removed.
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Redraws the headers, rows and footer of the wrapped list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Touches on the list are accepted again.
        mIsRefreshing = false;
    }

    public void loadMoreData() {
        // The next page is asked for by the id of the last item, so an empty list asks nothing.
        if (newsList.size() > 0) {
            // Shown during paging; every outcome hides it again.
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
            params.put("lmid", lmid);
            // The server returns the items after this id, so no offset is kept.
            params.put("id", ((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object colList) throws Exception {
                            if (colList != null) {
                                NewsInfoList data = (NewsInfoList) colList;
                                if (data.getStatus() == 1) {
                                    // Status 1 with no data marks the end: the footer is hidden
                                    // and removed.
                                    if (data.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A page of 7 is below PAGE_SIZE 8, so the footer goes but
                                        // the 7 items are still appended. A full page of 8 keeps
                                        // it.
                                        if (data.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // addReadNews appends the page to newsList.
                                        AppUtils.addReadNews(data, newsList);
                                    }
                                }
                            }
                            // A null response or another status also ends here, so nothing is
                            // added but the footer and progress are hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The footer is hidden but kept, so the next scroll can try the page
                            // again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Also runs after a success, when finishLoadMoreData has already
                            // hidden both.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void finishLoadMoreData() {
        // Notifying the wrapper covers both the new rows and a removed footer.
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
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
}
