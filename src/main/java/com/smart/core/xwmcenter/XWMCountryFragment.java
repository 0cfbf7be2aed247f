/*
 * Shows one column's content as a pull-to-refresh list topped by an optional image carousel and a
 * paged grid of sub-columns. finishCreateView builds the list, with createHeadView adding the
 * headers, and then calls lazyLoad. lazyLoad calls loadData at most once unless lazy loading is
 * off. loadData makes one signed network request and fills newsList, lmList and bannerList in
 * place on the main thread. Every success or error path then ends in finishLoadData, which
 * rebuilds the carousel, stops the refresh spinner, refreshes the wrapped adapter and clears
 * mIsRefreshing. mIsRefreshing is shared with the touch listener, which blocks list touches while
 * a pull-refresh is running.
 */
package com.smart.core.xwmcenter;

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
import java.util.Map;

public class XWMCountryFragment extends RxLazyFragment
{


    @BindView(R.id.recycle)
    public    RecyclerView                    mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private BannerGirdView centerbannerView;
    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;
    private int mLmID;
    /**
     * Holds newsList by reference, so filling or clearing newsList followed by a notify is how
     * rows change.
     */
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Passed by reference to bannerView.build, then cleared and refilled by loadData and rebuilt
     * in finishLoadData.
     */
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * Flat list of sub-columns from the server; CheckeList splits it into the rows of four kept in
     * girdlist.
     */
    private List<XWMNewsInforList.XWMLmData> lmList = new ArrayList<XWMNewsInforList.XWMLmData>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Column id sent as lmid in each request; it is set only through newInstance or setmLmID, and
     * is 0 otherwise.
     */
    private final static int PAGE_SIZE = 8;

    /**
     * When true, loading waits for the view-ready and visibility flags checked in lazyLoad; when
     * false, every lazyLoad call starts a request.
     */
    private boolean islazyload=true;
    public boolean islazyload() {
        return islazyload;
    }
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Decides both whether the carousel header is created and whether the server is asked for
     * banner data (hasbanner=1 or 0).
     */
    private boolean hasbanner=true;
    public boolean isHasbanner() {
        return hasbanner;
    }
    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Each element is a list of up to four sub-column entries, and each becomes one page of the
     * center grid.
     */
    private List<Object> girdlist =  new ArrayList<Object>();
    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state)
    {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready just before lazyLoad, so its readiness check can pass when the
        // fragment is already visible.
        isLoaded = true;
        lazyLoad();
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void lazyLoad()
    {
        if (islazyload)
        {
            // In lazy mode a request starts only when the view is ready, the fragment is visible
            // and no load has run yet. If all three flags are true (already loaded, ready and
            // visible), it only re-applies the current data through finishLoadData. Any other mix
            // returns with no effect.
            if (!isLoaded || !isUserVisible|| isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clears the ready flag and sets isInit, so later lazyLoad calls in lazy mode return early
        // and do not fetch again.
        isLoaded = false;
        isInit=true;
    }


    public void SetStyle()
    {
        // Re-binds the headers and rows without fetching new data.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void showProgressBar()
    {
        if (mProgress != null)
        {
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
     * Must run before loadData's callback, because that callback uses mAdapter,
     * mHeaderFooterViewAdapter and the centerbannerView created by createHeadView.
     */
    public void initRecyclerView()
    {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder)
            {
                // A news item is marked read only when the database add returns true; the content
                // screen opens on every click either way.
                if(!newsList.get(position).isReaded())
                {
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder,position);
                    }
                }
                XWMNewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    /*刷新过程中拦截列表的触摸事件*/
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a pull-refresh is running, so taps and
                // scrolls cannot act on rows while the list is being cleared and refilled.
                return mIsRefreshing;
            }
        });
    }

    private void CheckeList(List<XWMNewsInforList.XWMLmData> lmList)
    {
        girdlist.clear();
        // Rounds up to whole rows of four; e.g. 10 entries give maxrow 3 and pages of entries 0-3,
        // 4-7 and 8-9, while an empty list gives no pages.
        int maxrow=(lmList.size()%4==0)?(lmList.size()/4):(lmList.size()/4+1);
        for (int row =0;row<maxrow;row++) {
            ArrayList<XWMNewsInforList.XWMLmData> templist = new ArrayList<XWMNewsInforList.XWMLmData>();
            int index = row * 4;
            if (index < lmList.size())
                templist.add(lmList.get(index));

            if (index + 1 < lmList.size())
                templist.add(lmList.get(index + 1));

            if (index + 2 < lmList.size())
                templist.add(lmList.get(index + 2));

            if (index + 3 < lmList.size())
                templist.add(lmList.get(index + 3));

            girdlist.add(templist);
        }

        // Rebuilding here relies on createHeadView having already created centerbannerView.
        centerbannerView.build(girdlist);
    }

    private void createHeadView()
    {
        // Without a banner, bannerView stays null and no carousel header is added, which is why
        // finishLoadData checks hasbanner before touching bannerView.
        if(hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);

            // Keeps the carousel at 16:9 of the screen width; e.g. 1080px wide gives a height of
            // 1080*9/16 = 607.
            LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getApplicationContext())) * 9 / 16);
            bannerView.setLayoutParams(params_);


            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object obj)
                {
                    // The carousel entries come from bannerList, and each is cast to a news item
                    // before its content is opened.
                    if (obj != null)
                    {
                        NewsInfoList.NewsInfo info= (NewsInfoList.NewsInfo) obj;
                        XWMNewsUtil.showNewsContent(getActivity(), info);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object entity) {
                    NewsInfoList.NewsInfo bannerEntity = (NewsInfoList.NewsInfo) entity;
                    XWMNewsBannerItemView view = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    view.attachEntity(bannerEntity);
                    return view;
                }
            });
            // Built at first with the still-empty bannerList; the real entries appear when
            // finishLoadData builds it again after loading.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        // Added after the carousel, so the order in the list is carousel (if any), then the grid,
        // then the news rows.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);


        // The grid header is one quarter of the screen width tall; e.g. 1080px gives 270.
        LinearLayout.LayoutParams params_center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getApplicationContext())) * 1 / 4);
        centerView.setLayoutParams(params_center);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                // Each entity is one element of girdlist, which is a list of up to four sub-column
                // entries.
                List<XWMNewsInforList.XWMLmData> itemlist = (List<XWMNewsInforList.XWMLmData>) entity;
                XWMGirdBannerItemView view = new XWMGirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                view.attachEntity_xwm(itemlist);
                return view;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    @Override
    public void loadData()
    {
        // The timestamp and a random uuid are put in the request map, and a signed apitoken is
        // added from them, before the column parameters.
        String timespan = DateUtil.getTempDate();
        HashMap<String, Object> _map = new HashMap<String, Object>();
        String guidstring = AppUtils.putRandomUuid(_map, "uuid");
        StringBuilder _builder = AppUtils.newStringBuilder(timespan);
        AppUtils.putSignedParam(_builder, guidstring, _map, "apitoken","time", timespan);
        _map.put("lmid", mLmID);
        _map.put("haslist", 1);
        _map.put("hasbanner", hasbanner?1:0);
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the list and header changes below happen on the UI thread.
        RetrofitHelper.getXWMAPI().getlminfolist(_map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception
                               {
                                   if(object!=null)
                                   {
                                       XWMNewsInforList list=(XWMNewsInforList)object;
                                       // When the status is not 1 or the response is null, all
                                       // three lists keep their previous contents, but the
                                       // spinners still stop below.
                                       if(list.getStatus()==1)
                                       {
                                           if(list.getData()!=null)
                                           {
                                               // The news list is cleared even when items is null,
                                               // and the wrapped adapter refresh in finishLoadData
                                               // then shows the empty list.
                                               newsList.clear();
                                               if(list.getData().getItems()!=null)
                                               {
                                                   newsList.addAll(NewsUtil.isRead(list.getData().getItems()));
                                                   mAdapter.notifyDataSetChanged();
                                               }

                                               lmList.clear();
                                               if(list.getData().getClasss()!=null)
                                               {
                                                   lmList.addAll(list.getData().getClasss());
                                               }
                                               // Runs even when no sub-columns arrived, so the grid
                                               // is rebuilt with no pages rather than keeping old
                                               // ones.
                                               CheckeList(lmList);

                                               bannerList.clear();
                                               if(list.getData().getBanner()!=null)
                                               {
                                                   bannerList.addAll(list.getData().getBanner());
                                               }
                                           }
                                           else
                                           {
                                               // A successful status with no data clears every
                                               // section, so the screen shows empty headers and no
                                               // rows.
                                               newsList.clear();
                                               lmList.clear();
                                               CheckeList(lmList);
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
                            public void accept(Throwable e) throws Exception
                            {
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

    /**
     * Can also be called from lazyLoad without a request, so it only applies data already held in
     * the lists.
     */
    public void finishLoadData()
    {
        if(hasbanner)
            bannerView.build(bannerList);


        if (mRefreshLayout != null)
        {
            if (mRefreshLayout.isRefreshing())
            {
                // 停止刷新
                mRefreshLayout.setRefreshing(false);
            }
        }
        // Refreshing the wrapping adapter rebinds the headers and the news rows together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so the touch block set during a pull-refresh lifts only after the list has
        // been refreshed.
        mIsRefreshing = false;
    }

    public static XWMCountryFragment newInstance(int mLmID, boolean islazy,int hasbanner)
    {
        XWMCountryFragment countryFragment = new XWMCountryFragment();
        countryFragment.setmLmID(mLmID);
        countryFragment.setMulti(true);
        countryFragment.setIslazyload(islazy);
        // Only the value 1 enables the banner; any other number disables it.
        countryFragment.setHasbanner(hasbanner==1?true:false);
        return countryFragment;
    }

}
