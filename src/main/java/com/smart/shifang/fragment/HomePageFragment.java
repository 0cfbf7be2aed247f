/*
 * Builds the home screen as one RecyclerView whose news adapter is wrapped by a
 * HeaderFooterViewAdapter. Three header views sit above the paged news list: a vertical headline
 * list, an image carousel, and a date strip with a horizontal row of section entries. A load-more
 * view sits below it as the footer. loadData fetches the index payload, fills the shared lists
 * behind each header and the news adapter, and ends in finishLoadData on success or error.
 * Scrolling near the end calls loadMoreData, which asks for items after the last loaded id and
 * ends in finishLoadMoreData. initRecyclerView must run before any load, because both load paths
 * use the adapters and views it creates.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.HomeTopGirdAdapter;
import com.smart.shifang.adapter.section.HomeTopNewsAdapter;
import com.smart.shifang.adapter.section.NewsLinerAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.banner.HomeBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 首页Fragment
 */
@SuppressLint("NonConstantResourceId")
public class HomePageFragment extends RxLazyFragment {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    /**
     * Holds the news rows and reads the same newsList instance that loadData and loadMoreData
     * modify, so those methods only change the list and then notify the wrapping adapter.
     */
    private NewsLinerAdapter mAdapter = null;
    private int preCount = 0;//前几页数量
    /**
     * Set once by the first load in lazyLoad; while true, later lazyLoad calls only finish the UI
     * instead of fetching again.
     */
    private boolean isInit = false;//判断对应fragment是否已经初始化
    /**
     * Set only by pull-to-refresh and cleared in finishLoadData; the touch listener returns it, so
     * taps and drags on the list are swallowed while a refresh is running.
     */
    private boolean mIsRefreshing = false;//是否已经请求刷新了
    private View headView = null;//头部view
    private BannerView bannerView = null;//广告
    private View loadMoreView = null;//loadmore视图
    /**
     * Every notify call for the main list goes through this wrapper rather than mAdapter, so that
     * header and footer positions stay consistent with the news rows.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;//footer负责包装adapter,adpter被嵌套在其中
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;//Recycleview的滑动加载更多监听器
    /**
     * Holds BannerInfoList.BannerInfo objects from the index payload; the carousel callbacks cast
     * each entry back to that type.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private View bottomView = null;//底部
    private RecyclerView top_news;//首页滚动广告条
    private List<IndexInfo.Scroll> topnewsList = new ArrayList<>();//滚动数据

    private HomeTopNewsAdapter mHomeTopNewsAdapter;//首页滚动广告条的adapter

    private View TopView = null;
    /**
     * Defaults to true; newInstance overwrites it, and when it is false lazyLoad fetches on every
     * call regardless of visibility.
     */
    private boolean islazyload = true;

    /**
     * The argument decides lazy loading: true waits for the visibility flags checked in lazyLoad,
     * false loads as soon as the view is created.
     */
    public static HomePageFragment newInstance(boolean is) {

        HomePageFragment oneFragment = new HomePageFragment();
        oneFragment.setMulti(false);
        oneFragment.setIslazyload(is);
        return oneFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;//正在刷新
                loadData();
                //重置当前页数
                if (mLoadMoreOnScrollListener != null) mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // isLoaded and isUserVisible are inherited flags; marking the view as created here lets
        // the lazyLoad call below pass its check when the fragment is already visible.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // && binds tighter than ||, so this reads: lazy loading off, or (view created and visible
        // and not yet initialised). Clearing isLoaded afterwards means a repeat call takes the
        // else branch only after isLoaded is set again.
        if (!islazyload || isLoaded && isUserVisible && !isInit) {
            //避免重复加载数据，另一方面是为了提高性能
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        } else {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
        }
    }

    /**
     * 全部加载完毕
     */
    public void finishLoadData() {
        //停止刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // loadMoreData removes the footer when the server runs out of items, so a refresh puts the
        // load-more view back before notifying.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);//保证loadMoreView已经被设置过
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;//可以继续刷新了
    }

    /**
     * 加载更多加载完毕
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is created in initRecyclerView, so this assumes that method has run; the
        // footer is hidden again after each page, whatever the result.
        loadMoreView.setVisibility(View.GONE);//隐藏加载更多
        hideProgressBar();
    }

    public void initRecyclerView() {
        //固定recyclerView的大小
        mRecyclerView.setHasFixedSize(true);
        // getActivity supplies the context for this and every other layout inflated here.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps the newsList reference itself, so later clear and addAll calls on that
        // field reach the screen without building a new adapter.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        //监听item点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Positions here index newsList directly. A row is marked read only if
                // DBHelper.addNews returns true, and its view is then restyled in place; the
                // article opens in both cases.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }

                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // Wrapping happens before createHeadView and createLoadMoreView, because both attach their
        // views to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {//具体的加载数据的逻辑
                // loadMoreData only starts its request, so the footer is made visible before any
                // reply arrives; with an empty list no request is made and the footer stays
                // hidden.
                loadMoreData();
                if (newsList.size() > 0) loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Returning true from onTouch consumes the event, so the list neither scrolls nor reacts to
     * taps until mIsRefreshing is cleared. The first load from lazyLoad never sets the flag, so
     * only pull-to-refresh blocks the list.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }

    /**
     * Adds three headers in a fixed order, which is their order on screen: the headline list, then
     * the banner carousel, then the date strip with section entries. It also wires their click
     * handling.
     */
    private void createHeadView() {
        //显示滚动广告
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_ding, mRecyclerView, false);
        top_news = TopView.findViewById(R.id.news_top);
        top_news.setHasFixedSize(true);
        LinearLayoutManager render = new LinearLayoutManager(getActivity());
        render.setOrientation(LinearLayoutManager.VERTICAL);
        top_news.setLayoutManager(render);
        //首页滚动广告条，给recyclerview添加adapter
        mHomeTopNewsAdapter = new HomeTopNewsAdapter(top_news, topnewsList);
        mHomeTopNewsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Builds a NewsInfo from the headline's id, type fields, title and turn URL, so
                // the common NewsUtil.showNewsContent path can open it. Unlike the main list, this
                // handler opens the article before marking the entry read.
                if (topnewsList != null && topnewsList.size() > 0) {
                    IndexInfo.Scroll scroll = topnewsList.get(position);
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setId(scroll.getId());
                    newsInfo.setCtype(scroll.getCtype());
                    newsInfo.setMtype(scroll.getMtype());
                    newsInfo.setTitle(scroll.getTitle());
                    newsInfo.setTurnurl(scroll.getTurnurl());
                    NewsUtil.showNewsContent(getActivity(), newsInfo);
                    if (!topnewsList.get(position).isReaded()) {
                        if (DBHelper.getInstance().addNews(topnewsList.get(position).getId())) {
                            topnewsList.get(position).setReaded(true);
                            NewsUtil.updateView(holder, 0);
                        }
                    }
                }
            }
        });
        top_news.setAdapter(mHomeTopNewsAdapter);
        mHeaderFooterViewAdapter.addHeaderView(TopView);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);//设置轮播点资源
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        para.setMargins(0, 0, 0, 0);
        bannerView.setLayoutParams(para);
        // The carousel calls oneItemCreate to build a view for each entry in the list passed to
        // build, and passes the tapped entry to the click callback; both cast it to BannerInfo.
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        BannerInfoList.BannerInfo news = (BannerInfoList.BannerInfo) entity;
                        HomeBannerItemView one = new HomeBannerItemView(bannerView.getContext(), R.layout.home_banner_item);
                        one.attachEntity(news);
                        return one;
                    }
                });
        // Built here with the empty list so that the header exists before data arrives; loadData
        // calls build again with the fetched banners.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_bottom, mRecyclerView, false);
        day = bottomView.findViewById(R.id.day);
        lm_name = bottomView.findViewById(R.id.lm_name);
        final long currentTime = DateUtil.getCurTimeLong();
        String temp = DateUtil.getDate_dd(currentTime) + " "
                + DateUtil.getDate_month(currentTime) +
                DateUtil.getDateyear(currentTime);
        // The text starts with a space and a dot before the date. The red span covers indices 0 to
        // 2, just that marker, and the 1.5x size span covers indices 0 to 5, the marker plus the
        // first three characters of the date text.
        SpannableString Countday = new SpannableString(" ·" + temp);
        Countday.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Countday.setSpan(new RelativeSizeSpan(1.5f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        day.setText(Countday);

        lm_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through NewsUtil.GoShowWapActivity; nothing here depends
                // on loaded data, so it works before the first fetch completes.
                WapOpinion opinion=new WapOpinion(true,false,
                        "http://www.12371.cn/special/ds","http://www.12371.cn/special/ds","","历史上的今天",
                        -1);
                NewsUtil.GoShowWapActivity(getContext(),opinion);
            }
        });

        //栏目入口，横向列表
        gridview = bottomView.findViewById(R.id.news_center);
        gridview.setHasFixedSize(true);
        LinearLayoutManager gridManager = new LinearLayoutManager(getActivity());
        gridManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridview.setLayoutManager(gridManager);
        // gridlist feeds this adapter, while clicks read modulerList at the same position;
        // CheckeList fills both lists in the same order, so the indexes match.
        gridAdapter = new HomeTopGirdAdapter(gridview, gridlist);
        gridview.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //需要登录的栏目先跳转到登录页
                if (modulerList.get(position).getNeedreg() == 1 && MyApplication.getInstance().getCurrentUser() == null) {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                } else {
                    ModulerUtil.GoModuler(modulerList.get(position), getContext());
                }
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(bottomView);
    }

    private ImageView lm_name;
    private TextView day;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean is) {
        islazyload = is;
    }

    private void createLoadMoreView() {//add this to footerview
        // Starts hidden and is shown only while a page request is pending; finishLoadMoreData and
        // the error and completion callbacks hide it again.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);//加入到footerview
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String value = UUID.randomUUID().toString();
        params.put("uuid", value);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), value));
        params.put("time", time);
        RetrofitHelper.getIndexAPI().getinexList(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            IndexInfo result = (IndexInfo) o;
                            if (result.getStatus() == 1 && result.getData() != null) {
                                // Banners are replaced only when the reply has at least one; an
                                // empty or missing banner list keeps the previous carousel.
                                if (result.getData().getBanner() != null && result.getData().getBanner().size() > 0) {
                                    bannerList.clear();//原有数据清空
                                    bannerList.addAll(result.getData().getBanner());
                                    bannerView.build(bannerList);//轮播图的view
                                }

                                if(result.getData().getModuler()!=null && result.getData().getModuler().size()>0){
                                    CheckeList(result.getData().getModuler());
                                }

                                // Headlines, unlike banners, are always cleared; when the reply
                                // has none, the whole headline header is hidden instead of showing
                                // stale entries.
                                topnewsList.clear();
                                if (result.getData().getHead() != null && result.getData().getHead().size() > 0) {
                                    TopView.setVisibility(View.VISIBLE);
                                    topnewsList.addAll(NewsUtil.isReadScroll(result.getData().getHead()));
                                    mHomeTopNewsAdapter.notifyDataSetChanged();
                                    // Scrolls back to the top so that the refreshed headline
                                    // header is in view.
                                    mRecyclerView.scrollToPosition(0);
                                } else {
                                    TopView.setVisibility(View.GONE);
                                }
                                if (result.getData().getPartitions() != null && result.getData().getPartitions().size() > 0) {
                                    // Only the first partition is used, and only when it holds at
                                    // least one item. It replaces the news list and becomes
                                    // mprivate, whose id loadMoreData sends as lmid.
                                    if (result.getData().getPartitions().get(0) != null && result.getData().getPartitions().get(0).getPartition() != null &&
                                            result.getData().getPartitions().get(0).getPartition().getItems() != null && result.getData().getPartitions().get(0).getPartition().getItems().size() > 0) {
                                        newsList.clear();//原有数据清空
                                        newsList.addAll(NewsUtil.isRead(result.getData().getPartitions().get(0).getPartition().getItems()));
                                        mprivate = result.getData().getPartitions().get(0).getPartition();
                                    }
                                }
                            }
                        }
                        // Runs for any reply, including status not equal to 1 or a null body, so
                        // the spinner and refresh indicator never stay on after a completed
                        // request.
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errorInfo = throwable.getMessage();
                        // The error path also ends in finishLoadData, so a failed fetch still
                        // clears the refresh state and the touch block.
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    private IndexInfo.Partition mprivate;
    private RecyclerView gridview;
    private HomeTopGirdAdapter gridAdapter;
    private List<HomeGridItem> gridlist = new ArrayList<>();
    private List<ColInfoList.ColInfo> modulerList = new ArrayList<>();
    /**
     * Rebuilds both lists from the section data: modulerList keeps the raw entries that clicks
     * need, and gridlist holds one display item per entry, with a null icon replaced by an empty
     * string. With an empty input both lists end up empty.
     */
    private void CheckeList(List<ColInfoList.ColInfo> list){
        gridlist.clear();
        modulerList.clear();
        modulerList.addAll(list);
        for (int i=0;i<list.size();i++){


            if(list.get(i).getIcon()==null){
                gridlist.add(new  HomeGridItem(1, "", list.get(i).getName(), list.get(i).getType(),list.get(i).getContent(),list.get(i).getId(),list.get(i).getStyle(),list.get(i).getHasbanner()));
            }else {
                gridlist.add(new  HomeGridItem(1, list.get(i).getIcon(), list.get(i).getName(), list.get(i).getType(),list.get(i).getContent(),list.get(i).getId(),list.get(i).getStyle(),list.get(i).getHasbanner()));

            }

        }
        if(gridAdapter!=null){
            gridAdapter.notifyDataSetChanged();
        }

    }

    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String value = UUID.randomUUID().toString();
            params.put("uuid", value);
            StringBuilder sb = new StringBuilder(time);
            sb.append(MyApplication.getInstance().getApitoken());
            params.put("apitoken", StringUtil.md5(sb.toString(), value));
            params.put("time", time);

            params.put("lmid", mprivate.getId());
            // The id of the last loaded item acts as the paging cursor, so the server returns the
            // items that follow it.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getIndexAPI().getindexinfomore(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList result = (NewsInfoList) o;
                                if (result.getStatus() == 1) {
                                    if (result.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A page shorter than 8 items is treated as the last one.
                                        // For example, 5 items remove the footer but are still
                                        // appended, while exactly 8 keep paging open.
                                        if (result.getData().size() < 8) {
                                            //没有更多数据了
                                            loadMoreView.setVisibility(View.GONE);

                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(result.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // On error the footer and spinner are hidden, but the footer is not
                            // removed, so a later scroll can try again.
                            loadMoreView.setVisibility(View.GONE);

                            hideProgressBar();
                        }
                    }, new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {

                            loadMoreView.setVisibility(View.GONE);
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

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Returns the titles of the scroll entries in list order, or null rather than an empty list
     * when the input is null or empty.
     */
    public List<String> getEmergencyStringList(List<IndexInfo.Scroll> list) {
        if (list != null && list.size() >= 1) {
            List<String> lists = new ArrayList<>();
            for (IndexInfo.Scroll item : list) {
                lists.add(item.getTitle());
            }
            return lists;
        } else return null;
    }

/**
 * Returns -1 when the text is not a valid int, so a failed parse cannot be told apart from the
 * input "-1".
 */
public int parseInt(String str){
        int result=-1;
        try{
            result= Integer.parseInt(str);
        }catch (NumberFormatException e){
        }
        return result;
}
}
