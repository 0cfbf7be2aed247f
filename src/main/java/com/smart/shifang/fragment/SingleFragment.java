/*
 * Shows a column's news as a pull-to-refresh list, topped by an optional banner header and a
 * four-column grid of sub-columns. finishCreateView builds the list, its header views and the
 * refresh callback, then calls lazyLoad, which decides whether to fetch now. loadData sends one
 * signed request for the column id and on success replaces the three shared lists the adapters
 * read. finishLoadData then rebuilds the banner, ends any refresh, redraws the list and hides the
 * spinner. While mIsRefreshing is set, touches on the list are swallowed, and static accessors
 * expose these live lists, adapters and flags.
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
 * 新闻 List 页面布局。
 *
 */
public class SingleFragment extends RxLazyFragment {

    public @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    public @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    public @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;

    /**
     * Column id sent as lmid with every request. It is set only through newInstance or setmLmID.
     */
    private int mLmID;

    private int preCount = 0;
    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until finishLoadData runs. While true, the list's touch listener
     * consumes all touches.
     */
    private boolean mIsRefreshing = false;

    private View headView=null;
    private View centerView = null;
    private BannerView bannerView = null;
    private NewsLinerAdapter mAdapter=null;
    private RecyclerView centercycle;
    private SingleGirdAdapter mGirdadapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;

    /**
     * Live lists that the banner, grid and news adapters read. loadData refills them in place, so
     * the adapters keep the same list objects.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * When true, the first load waits until the view is created and visible, and runs only once.
     * When false, every lazyLoad call fetches again.
     */
    private boolean islazyload=true;

    /**
     * Decides whether the banner header is created and whether the request asks for banners.
     * finishLoadData relies on bannerView existing whenever this is true.
     */
    private boolean hasbanner=true;

    public static SingleFragment newInstance(int lmid, boolean  islazyload, int hasbanner) {
        SingleFragment tabFragment = new SingleFragment();
        tabFragment.setmLmID(lmid);
        tabFragment.setMulti(true);
        tabFragment.setIslazyload(islazyload);
        // Only the value 1 turns the banner on; 0, 2 or any other value leaves it off.
        tabFragment.setHasbanner(hasbanner==1);
        return tabFragment;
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

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing=true;
                loadData();
              }
        });
        // Marks the view as created before lazyLoad runs, because lazyLoad needs isLoaded true to
        // fetch or to refresh the views.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode load only once; later visible calls just refresh the views
        if((islazyload==true) &&(!isLoaded || !isUserVisible || isInit))
        {
            // Reached in lazy mode after the first load, when the view is created again and
            // visible. The data already held is shown without a new request. Any other early case,
            // such as not yet visible, does nothing.
            if(isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }

        // Reached on the first visible call in lazy mode, or on every call otherwise. Afterwards
        // isLoaded is false, so in lazy mode later calls return early until finishCreateView sets
        // it true again.
        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped while
                // a refresh is running.
                return mIsRefreshing;
            }
        });
    }

    public void finishLoadData() {
        // bannerView exists only when hasbanner is true. The banner is rebuilt from the latest
        // bannerList each time a load finishes.
        if(hasbanner==true) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The wrapping adapter is notified so the header views and the news rows are redrawn
        // together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing the flag here turns touches on the list back on after both success and failure,
        // since both paths end in this method.
        mIsRefreshing = false;

    }

    @Override
    public void hideProgressBar() {
        if(null != mProgress){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void showProgressBar() {
        if(null != mProgress){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity() );
        mRecyclerView.setLayoutManager(layoutManager);
        // The news adapter is wrapped so header views can sit above its rows. The wrapper must
        // exist before createHeadView adds views to it.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // An item is marked read and its row redrawn only when the database accepts the
                // id. The content opens in either case.
                if(newsList.get(position).isReaded()==false) {

                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,newsList.get(position).getHead());

                    }
                }

                NewsUtil.showNewsContent( getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    private void createHeadView() {
        if(hasbanner==true) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot,
                    R.drawable.shape_dot_, 20);

            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            LinearLayout.LayoutParams lp;
            // Keeps the banner at a 16:9 shape across the screen width. A 1080-pixel-wide screen
            // gives 1080 * 9 / 16 = 607 after integer division.
            int bannerHeight = DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16;
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);

            bannerView.setLayoutParams(lp);

            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object entity) {
                    if (entity != null) {
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object entity) {
                    BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) entity;
                    NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    itemView.attachEntity(bannerInfo);
                    return itemView;
                }
            });

            // Built with the still-empty list here; finishLoadData rebuilds it with real items
            // after a response.
            bannerView.build(bannerList);
            // Added before the grid header below, so the banner appears above the sub-column grid.
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        centerView =LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle=centerView.findViewById(R.id.news_center);

        centercycle.setHasFixedSize(true);
        // Sub-columns are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4 );
        centercycle.setLayoutManager(layoutManager);

        mGirdadapter  = new SingleGirdAdapter(getContext(), R.layout.single_gv_item, lmList);

        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }

        });


        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void loadData() {


        // The helpers add a timestamp, a random uuid and an apitoken signed over them. The column
        // id, a request for the list and the banner flag as 1 or 0 follow.
        String timpstamp =  DateUtil.getTempDate();
        HashMap<String,Object> content = new HashMap<String, Object>();

        String v_strRandom = AppUtils.putRandomUuid(content, "uuid");
        StringBuilder builder = AppUtils.newStringBuilder(timpstamp);
        AppUtils.putSignedParam(builder, v_strRandom, content, "apitoken", "time", timpstamp);
        content.put("lmid", mLmID);
        content.put("haslist", 1);
        content.put("hasbanner", hasbanner==true? 1:0);

        // The request runs on the io scheduler, and results arrive on the main thread. The
        // subscription is tied to the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getsublmlist(content).
                compose(bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object response) throws Exception {

                                if(null != response){
                                    LmInforList mNewsData =  (LmInforList)response;
                                    // Only status 1 changes the lists. A null response or any
                                    // other status keeps the previous data and just finishes the
                                    // load.
                                    if(mNewsData.getStatus()==1){
                                        if(mNewsData.getData()!=null ) {
                                            // Each list is cleared before it is refilled, so a
                                            // missing items, lmlist or banner field leaves that
                                            // section empty rather than stale.
                                            newsList.clear();
                                            if(mNewsData.getData().getItems()!=null){
                                                newsList.addAll(NewsUtil.isRead(mNewsData.getData().getItems()));
                                                mAdapter.notifyDataSetChanged();
                                            }

                                            lmList.clear();
                                            if(mNewsData.getData().getLmlist()!=null){
                                                lmList.addAll(mNewsData.getData().getLmlist());
                                            }
                                            mGirdadapter.notifyDataSetChanged();

                                            bannerList.clear();
                                            if(mNewsData.getData().getBanner()!=null){
                                                bannerList.addAll(mNewsData.getData().getBanner());
                                            }
                                        }
                                        else
                                        {
                                            // Status 1 with no data empties all three lists.
                                            newsList.clear();
                                            lmList.clear();
                                            mGirdadapter.notifyDataSetChanged();
                                            bannerList.clear();
                                        }
                                    }
                                }

                                hideProgressBar();
                                finishLoadData();

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the lists stay as they were, but the spinner and
                                // refresh still end so the screen isn't stuck loading.
                                hideProgressBar();
                                finishLoadData();

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    public void setmLmID(int lmid)
    {
        this.mLmID=lmid;
    }

    /**
     * These static accessors read or change a given instance's state directly. The returned lists
     * are the adapters' live lists, so a change needs a notify on the matching adapter.
     */
    public static boolean isRefreshing(SingleFragment wid)
    {
        return wid.mIsRefreshing;
    }

    public static boolean setIsRefreshing(SingleFragment wid,boolean v)
    {
        wid.mIsRefreshing=v;
        return v;
    }

    public static List getNewsList(SingleFragment  wid)
    {
        return wid.newsList;
    }
    public static NewsLinerAdapter getAdapter(SingleFragment  wid)
    {
        return wid.mAdapter;
    }

    public static List getLmList(SingleFragment  wid)
    {
        return wid.lmList;
    }
    public static SingleGirdAdapter getGirdAdapter(SingleFragment  wid)
    {
        return wid.mGirdadapter;
    }

    public static List getBannerList(SingleFragment  wid)
    {
        return wid.bannerList;
    }

    public static BannerView getBannerView(SingleFragment  wid)
    {
        return wid.bannerView;
    }



}
