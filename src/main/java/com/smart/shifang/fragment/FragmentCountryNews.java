/*
 * Shows a column's news list in a RecyclerView, headed by an optional image banner and by a paged
 * grid of sub-columns. finishCreateView builds the list and its header views, then lazyLoad
 * decides whether to fetch now. loadData requests the column data and refills the shared newsList,
 * bannerList and girdlist; both its success and error paths end in finishLoadData, which rebuilds
 * the banner, stops the spinners and clears mIsRefreshing. Swipe-to-refresh calls loadData
 * directly, and while mIsRefreshing is set the list swallows touches.
 */
package com.smart.shifang.fragment;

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
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.NewsCountryAdapter;
import com.smart.shifang.banner.GirdBannerItemView;
import com.smart.shifang.banner.NewsBannerItemView;

import app.util.AppUtils;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCountryNews extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private int preCount = 0;
    /**
     * Set once the first load has started; after that, lazyLoad only re-renders the data it
     * already holds instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; the touch listener reads it to block
     * the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerGirdView centerbannerView = null;
    /**
     * Pages for the grid header, each a List of up to four LmData, rebuilt by CheckeList.
     */
    private List<Object> girdlist = new ArrayList<Object>();
    private BannerView bannerView = null;
    private NewsCountryAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<Object>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * When true, lazyLoad waits until the view is created and visible; when false, every lazyLoad
     * call fetches.
     */
    private boolean islazyload=true;
    /**
     * Decides whether createHeadView adds the image banner, whether loadData asks for banner data
     * and whether finishLoadData rebuilds the banner.
     */
    private boolean hasbanner=true;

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
                mIsRefreshing = true;
                loadData();
            }
        });
        isLoaded = true;
        lazyLoad();
    }


    /**
     * Splits the sub-column list into pages of four for the grid header, rounding the page count
     * up: 10 items give 10/4+1 = 3 pages holding items 0-3, 4-7 and 8-9. An empty list gives 0
     * pages, so the grid is rebuilt empty.
     */
    private void CheckeList(List<LmInforList.LmData> mData) {
        girdlist.clear();
        int pcount = 0;
        if ((mData.size() % 4) == 0) {
            pcount = mData.size() / 4;
        } else {
            pcount = mData.size() / 4 + 1;
        }
        int istart = 0;
        for (int i = 0; i < pcount; i++) {
            List<Object> tlist = new ArrayList<Object>();
            istart = i * 4;
            // Only the last page can be short; these bounds checks leave out the missing slots
            // instead of reading past the end.
            if (istart < mData.size()) {
                tlist.add(mData.get(istart));
            }
            if ((istart + 1) < mData.size()) {
                tlist.add(mData.get(istart + 1));
            }
            if ((istart + 2) < mData.size()) {
                tlist.add(mData.get(istart + 2));
            }
            if ((istart + 3) < mData.size()) {
                tlist.add(mData.get(istart + 3));
            }
            girdlist.add(tlist);
        }
        centerbannerView.build(girdlist);
    }

    private void SetRecycleNoScroll() {
        // While a refresh is in flight the listener returns true and consumes every touch, so the
        // list cannot be scrolled or tapped while newsList is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds header views in display order: the image banner first (only when hasbanner), then the
     * sub-column grid. Both branches build the grid the same way.
     */
    private void createHeadView() {
        //处理banner
        if (hasbanner) {
            headView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = headView.findViewById(R.id.news_head_banner);
            // 建议传入，这是最普遍的情况，当然new的时候也可以
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            // 默认的背景图，当然也可以自定义
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

            // Keeps the banner at 16:9 of the screen width; for a 1080 px wide screen the height
            // is 1080*9/16 = 607 after integer division.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(//you can change it by your self.
                    linearParams);
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object object) {
                            if (object != null) {
                                // Banner pages are built from bannerList, so each clicked object
                                // is cast back to BannerInfo.
                                BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) object;
                                NewsUtil.showBannerContent(getActivity(), item);
                            }
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object object) {
                            BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) object;
                            NewsBannerItemView item_view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                            item_view.attachEntity(item);
                            return item_view;
                        }
                    });
            // On first creation bannerList is still empty; finishLoadData rebuilds the banner
            // after each load.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
            //处理栏目内容
            headView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_home_center, mRecyclerView, false);
            centerbannerView = headView.findViewById(R.id.home_banner);
            headView.findViewById(R.id.line).setVisibility(View.GONE);
            centerbannerView.setPointsRes(R.drawable.shape_dot_red, R.drawable.shape_dot_, 20);
            // The grid is one third of the screen width tall; 1080 px gives 360 px.
            LinearLayout.LayoutParams linearParamscb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 3);
            centerbannerView.setLayoutParams(//you can change it by your self.
                    linearParamscb);
            centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object object) {
                    // Each grid page is one of the sublists that CheckeList puts into girdlist.
                    List<LmInforList.LmData> item = (List<LmInforList.LmData>) object;
                    GirdBannerItemView item_view = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                    item_view.attachEntity_Type12(item);
                    return item_view;
                }
            });
            centerbannerView.build(girdlist);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        } else {
            //处理栏目内容
            headView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_home_center, mRecyclerView, false);
            centerbannerView = headView.findViewById(R.id.home_banner);
            headView.findViewById(R.id.line).setVisibility(View.GONE);
            centerbannerView.setPointsRes(R.drawable.shape_dot_red, R.drawable.shape_dot_, 20);
            LinearLayout.LayoutParams linearParamscb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 3);
            centerbannerView.setLayoutParams(//you can change it by your self.
                    linearParamscb);
            centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object object) {
                    List<LmInforList.LmData> item = (List<LmInforList.LmData>) object;
                    GirdBannerItemView item_view = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                    item_view.attachEntity_Type12(item);
                    return item_view;
                }
            });
            centerbannerView.build(girdlist);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
    }

    /**
     * Only hasbanner == 1 turns the banner on; any other value turns it off.
     */
    public static FragmentCountryNews newInstance(int lmid,boolean preload,int hasbanner) {
        FragmentCountryNews fragment = new FragmentCountryNews();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(preload);
        fragment.setHasbanner(hasbanner==1);
        return fragment;
    }

    /**
     * Column id sent as "lmid" in every loadData request.
     */
    private int mLmID;

    @Override
    public void lazyLoad() {
        //如果不是预先载入，且在用户不可见时，不进行任何动作
        if(islazyload){
            if (!isLoaded || !isUserVisible || isInit) {
                if(isLoaded&&isUserVisible&&isInit){
                    //表示初始化了，继续resume
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit makes later calls skip the fetch until
        // finishCreateView marks the view loaded again.
        isLoaded = false;
        isInit=true;
    }


    public void SetStyle(){
        // Notifies the wrapping adapter so that headers and news rows all rebind.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shared end of every load, whether it succeeded or failed.
     */
    public void finishLoadData() {
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        // Only the swipe gesture shows this spinner, so it is stopped only if it is running.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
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


    public void initRecyclerView() {
        // A LinearLayoutManager lists the news rows vertically, and mHeaderFooterViewAdapter wraps
        // the news adapter so the header views appear above them.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read only when the database insert reports success; the
                // article opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The header adapter wraps mAdapter, so updates to the whole list go through
        // mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }


    private static final int PAGE_SIZE = 8;



    @Override
    public void loadData() {
        // Each request carries a fresh timestamp and uuid, which AppUtils combines into the signed
        // "apitoken" parameter.
        String time_stamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time_stamp), uuid, params,"apitoken",
                "time", time_stamp);
        params.put("lmid", mLmID);
        // Asks for the news items in the same response as the sub-column list, and for the banner
        // only when this fragment shows one.
        params.put("haslist", 1);
        params.put("hasbanner",hasbanner?1:0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
            .compose(this.<LmInforList>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new Consumer<LmInforList>() {
                        @Override
                        public void accept(LmInforList mData) throws Exception {
                            if (mData != null) {
                                // If the status is not 1, all three lists keep their earlier
                                // contents.
                                if (mData.getStatus() == 1) {
                                    if (mData.getData() != null) {
                                        newsList.clear();
                                        if(mData.getData().getItems()!=null){
                                            // NewsUtil.isRead is applied to the fetched items
                                            // before they are shown.
                                            newsList.addAll(NewsUtil.isRead(mData.getData().getItems()));
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        // When the sub-column list is absent, the earlier grid
                                        // pages stay as they are.
                                        if(mData.getData().getLmlist()!=null){
                                            CheckeList(mData.getData().getLmlist());
                                        }
                                        bannerList.clear();
                                        if(mData.getData().getBanner()!=null){
                                            bannerList.addAll(mData.getData().getBanner());
                                        }
                                    }else{
                                        // A successful status with no data empties the news and
                                        // banner lists, so a refresh can leave the list blank.
                                        newsList.clear();
                                        bannerList.clear();
                                    }
                                }
                            }
                            hideProgressBar();
                            finishLoadData();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request leaves every list unchanged but still runs
                            // finishLoadData, so the spinners stop and touches are allowed again.
                            hideProgressBar();
                            finishLoadData();
                        }
                    },
                    new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    }
            );

    }


    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
}
