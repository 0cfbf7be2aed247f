/*
 * Shows the news feed from the publishers the logged-in user follows: a horizontal strip of
 * followed publishers as a header above a vertical news list, with swipe to refresh, paging
 * through a footer, like toggling and sharing. finishCreateView builds the list through
 * initRecyclerView and then calls lazyLoad, which starts loadData. loadData refills both newsList
 * and gridlist from one request, and loadMoreData appends further items. Each path ends in
 * finishLoadData or finishLoadMoreData, which notify the adapters and reset the progress and
 * refresh state. The two lists are handed to the adapters at construction and are only cleared and
 * refilled, never reassigned. mIsRefreshing blocks touches on the list while a refresh runs.
 */
package com.smart.shifang.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.PublisherNewsList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.FaBuUserNewsListActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.FaBuCareListAdapter;
import com.smart.shifang.adapter.section.FaBuNewsListAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazy-loading fragment that builds its views in finishCreateView and keeps all feed state in
 * instance fields, so the anonymous listeners below can share it.
 */
public class FaBuCareListFragment extends RxLazyFragment {

    /**
     * A load-more response with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.loginview)
    public View loginview;

    @BindView(R.id.tipview)
    public View tipview;

    /**
     * Becomes true after the first lazyLoad fetch, so that fetch runs only once per instance when
     * loading is lazy.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while it is set, the touch listener from
     * SetRecycleNoScroll consumes all touches on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer view that stays hidden until onLoadMore shows it; it is removed from the wrapper once
     * the last page arrives.
     */
    private View loadMoreView = null;
    private FaBuNewsListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();//新闻列表

    /**
     * Lets onResume skip the first resume, because finishCreateView and lazyLoad already start the
     * first load.
     */
    private boolean isfirst = true;//判断是否第一次进入本页面
    private boolean islazyload = true;//是否懒加载
    /**
     * Header view that holds the horizontal publisher strip; it is created in createHeadView.
     */
    private View centerView = null;
    private RecyclerView gridview;

    /**
     * Followed publishers from the last loadData; the header adapter and the news adapter both
     * read this list.
     */
    private List<PublisherList.PublisherData> gridlist = new ArrayList<>();//gridlist集合
    private FaBuCareListAdapter gridAdapter;
    private ProgressDialog mProgressDialog;
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    private ShareTools myshare;
    private int preCount = 0;

    /**
     * Static accessors like these let the anonymous listeners reach the fragment state through an
     * explicit instance. They return a raw List, so callers cast each element, as in the publisher
     * click handlers.
     */
    public static List getNewsList(FaBuCareListFragment fg){
        return fg.newsList;
    }
    public static List getGridList(FaBuCareListFragment fg){
        return fg.gridlist;
    }

    public static FaBuNewsListAdapter getNewsAdapter(FaBuCareListFragment fg){
        return fg.mAdapter;
    }

    public static View getLoadMoreView(FaBuCareListFragment fg){
        return fg.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(FaBuCareListFragment fg){
        return fg.mHeaderFooterViewAdapter;
    }


    /**
     * Static entry point used by the item like handler; it forwards to StartNewsZan.
     */
    public static void startNewsZan(FaBuCareListFragment fg, BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final NewsInfoList.NewsInfo newsInfo){
        fg.StartNewsZan(viewHolder,newsInfo);
    }

    public static getImageCacheAsyncTask getImageCacheTask(FaBuCareListFragment fg){return fg.ImageCacheAsyncTask;}

    /**
     * Stores the task for the share that is running now and returns it, so the caller can execute
     * it right away through getImageCacheTask.
     */
    public static getImageCacheAsyncTask setImageCacheTask(FaBuCareListFragment fg, getImageCacheAsyncTask imageCacheAsyncTask){
        fg.ImageCacheAsyncTask = imageCacheAsyncTask;
        return imageCacheAsyncTask;
    }

    public static ShareTools getShareTools(FaBuCareListFragment fg){return fg.myshare;}


    public FaBuCareListFragment() {
    }

    public static boolean isRefreshing(FaBuCareListFragment fg){return  fg.mIsRefreshing;}

    /**
     * Returns the value it was given, so a caller can use it inline.
     */
    public static boolean setIsRefreshing(FaBuCareListFragment fg, boolean isRefreshing){
        fg.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreListener(FaBuCareListFragment fg){return fg.mLoadMoreOnScrollListener;}

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while a refresh is replacing its data. It returns false once finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing(FaBuCareListFragment.this);
            }
        });
    }

    /**
     * Sends a toggle request for one news item. On success it updates the item's model and the row
     * the user tapped in place, without reloading the list.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final NewsInfoList.NewsInfo newsInfo) {
        String tempDate = DateUtil.getTempDate();

        HashMap<String, Object> param = new HashMap<>();
        // The random uuid is stored in the map and also returned, because the signature below is
        // computed with it.
        String uuid = AppUtils.putRandomUuid(param, "uuid");

        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, param, "apitoken", "time", tempDate);

        param.put("id", newsInfo.getId());
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the reverse of the current flag: selfdigg 1 sends 0 to undo, and any
        // other value sends 1. For example, selfdigg 0 gives type 1.
        final int type = newsInfo.getSelfdigg() == 1 ? 0 : 1;
        param.put("type", type);

        // bindToLifecycle ties the request to the fragment lifecycle. The work runs on the io
        // scheduler and the result is handled on the main thread, where views can be touched.
        RetrofitHelper.getLminfolistAPI()
                .diggnews(param)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {

                                // The branch follows the type that was sent with this request.
                                // The count moves by one only when the flag changes, since a
                                // repeated request changes nothing on the server.
                                if (type == 0) {
                                    //取消点赞
                                    ToastHelper.showToastShort("已取消");
                                    // Worked case: diggs 5 with selfdigg 1 gives 4. If selfdigg is
                                    // already 0, the count stays at 5.
                                    newsInfo.setDiggs(newsInfo.getDiggs() - newsInfo.getSelfdigg());
                                    newsInfo.setSelfdigg(0);

                                    // Only the two known holder types get their icon, count and
                                    // color updated. A row of any other type keeps its old look,
                                    // although its model has already changed.
                                    if (viewHolder instanceof FaBuNewsListAdapter.FaBuNewsViewHolder) {
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).digg.setText(newsInfo.getDiggs() + "");
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).digg.setTextColor(getResources().getColor(R.color.color_333333));

                                    } else if (viewHolder instanceof FaBuNewsListAdapter.FaBuVodViewHolder) {
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).digg.setText(newsInfo.getDiggs() + "");
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).digg.setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                } else {
                                    //点赞
                                    ToastHelper.showToastShort("点赞成功");
                                    // Worked case: diggs 5 with selfdigg 0 gives 6. With selfdigg
                                    // already 1, the count stays at 5.
                                    newsInfo.setDiggs(newsInfo.getDiggs() + 1 - newsInfo.getSelfdigg());
                                    newsInfo.setSelfdigg(1);

                                    if (viewHolder instanceof FaBuNewsListAdapter.FaBuNewsViewHolder) {
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).digg.setText(newsInfo.getDiggs() + "");
                                        (((FaBuNewsListAdapter.FaBuNewsViewHolder) viewHolder)).digg.setTextColor(getResources().getColor(R.color.color_FF963A));

                                    } else if (viewHolder instanceof FaBuNewsListAdapter.FaBuVodViewHolder) {
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).digg.setText(newsInfo.getDiggs() + "");
                                        (((FaBuNewsListAdapter.FaBuVodViewHolder) viewHolder)).digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                                    }
                                }
                            }else{
                                // A status other than 1 shows the server's message and leaves the
                                // model untouched.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error nothing changes locally, so the row keeps its state
                        // from before the tap.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Builds the publisher strip and adds it as a header. This needs mHeaderFooterViewAdapter to
     * exist already, so initRecyclerView creates the wrapper before it calls this method.
     */
    private void createHeadView(){
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerviewhome_layout, mRecyclerView, false);
        gridview = centerView.findViewById(R.id.news_center);

        gridview.setHasFixedSize(true);

        //创建布局管理器
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        //设置水平还是竖直方向，设置横向显示。
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridview.setLayoutManager(lm);

        gridAdapter = new FaBuCareListAdapter(gridview,gridlist);
        gridview.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // A position equal to the list size, one past the last publisher (for example
                // position 3 with 3 publishers), does not open a publisher. Instead it sends the
                // user to login when no one is signed in, or else to the search screen.
                if (position != getGridList(FaBuCareListFragment.this).size()){
                    Intent it = new Intent();
                    // The publisher's id, name and logo are passed as extras to the publisher news
                    // screen.
                    it.putExtra("send_int",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(position)).getId());
                    it.putExtra("send_title",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(position)).getName());
                    it.putExtra("send_string",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(position)).getLogo());
                    it.setClass(getActivity(), FaBuUserNewsListActivity.class);
                    startActivity(it);
                }else{
                    if (MyApplication.getInstance().getCurrentUser() == null){
                        Intent it = new Intent();
                        it.setClass(getActivity(), UserLoginActivity.class);
                        startActivity(it);
                    }else{
                        NewsUtil.GoTypeinforActivity( getContext(), 0, "RMTSearchFragment", "",0);
                    }
                }
            }
        });

        // Adding the header shifts the wrapper's positions. The inner adapter still receives its
        // own positions in its click listener.
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is added and then hidden, so the slot exists before any paging happens.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The flag sets whether the first load waits for the fragment to be visible (true) or starts
     * as soon as the view is created (false).
     */
    public static FaBuCareListFragment newInstance(boolean is) {
        FaBuCareListFragment fragment = new FaBuCareListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(is);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Created once per view creation and reused by every share dialog shown from this list.
        myshare = new ShareTools(getContext());
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked at once; finishLoadData clears the
                // flag on every outcome of the request.
                mIsRefreshing = true;
                loadData();

                // The listener is null only before initRecyclerView runs, and that call comes
                // first in this method.
                if (getLoadMoreListener(FaBuCareListFragment.this) != null) {
                    getLoadMoreListener(FaBuCareListFragment.this).resetCurrentCount();
                }
            }
        });

        // Marks the view as ready before calling lazyLoad, which checks this inherited flag.
        isLoaded = true;
        lazyLoad();

        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the login prompt only reloads when a user is now present; otherwise it
                // opens the login screen.
                if (MyApplication.getInstance().getCurrentUser() == null){
                    Intent it = new Intent();
                    it.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(it);
                }else {
                    loadData();
                }
            }
        });


        tipview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null){
                    Intent it = new Intent();
                    it.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(it);
                }else {
                    NewsUtil.GoTypeinforActivity( getContext(), 0, "RMTSearchFragment", "",0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, for example after coming back from the login screen, reload the feed so a
        // change of user or of follows shows up.
        if (isfirst){
            isfirst = false;
        }else{
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_carehome_list;
    }

    @Override
    public void lazyLoad() {

        // When loading is not lazy, every call loads again. When it is lazy, only the first call
        // after the view is ready and visible loads. It then clears isLoaded and sets isInit, so a
        // repeat call does nothing.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }
    //隐藏图片加载进度条
    public void ImgHideProgressBar() { mProgressDialog.cancel(); }

    //显示图片加载进度条
    public void ImgShowProgressBar(){
        // The dialog is created on first use and reused after that. It can be dismissed with back
        // but not by a touch outside it.
        if(mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(this.getContext());
            mProgressDialog.setMessage("图片处理中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Common end of every loadData outcome, and of a failed loadMoreData. It also ends the swipe
     * animation and lifts the touch block.
     */
    public void finishLoadData() {

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts the footer back if loadMoreData removed it after a short page, so paging can start
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more without touching the refresh state. It does not re-add the footer, so a
     * removed footer stays gone until the next finishLoadData.
     */
    public void finishLoadMoreData() {

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Order matters here: the inner adapter is built first, then wrapped, then given its header
     * and footer, and only then is the paging listener attached.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new FaBuNewsListAdapter(mRecyclerView, newsList, new FaBuNewsListAdapter.MyNewsClickListener() {

            @Override
            public void onItemClick(NewsInfoList.NewsInfo newsInfo) {
                NewsUtil.showNewsContent(getContext(), newsInfo);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, NewsInfoList.NewsInfo newsInfo,int pos) {
                NewsUtil.showNewsContent(getContext(), newsInfo);
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, NewsInfoList.NewsInfo newsInfo) {
                // A like needs a signed-in user, because the request sends the user's sid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent =  AppUtils.showToastAndNewIntent("登录后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    startNewsZan(FaBuCareListFragment.this, viewHolder, newsInfo);
                }
            }

            @Override
            public void onShareClick(final NewsInfoList.NewsInfo newsInfo) {
                // With at least one image, the first image is loaded through the async task before
                // the share dialog opens, and a progress dialog covers the wait.
                if(newsInfo.getImgs() !=null && newsInfo.getImgs().size() >0){
                    ImgShowProgressBar();
                    setImageCacheTask(FaBuCareListFragment.this, new getImageCacheAsyncTask(getContext(), new getImageCacheAsyncTask.OnTaskListener() {
                        @Override
                        public void onFailed() {
                            ImgHideProgressBar();
                            StringBuilder builder = new StringBuilder();
                            AppUtils.appendUrl("http://www.media.example", builder, "/Show/news?infoid=");
                            getShareTools(FaBuCareListFragment.this).showShareDialog(newsInfo.getTitle(), builder.append(newsInfo.getId()).toString(), "", newsInfo.getDes(),null,newsInfo.getId(),0);
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            ImgHideProgressBar();
                            StringBuilder builder = new StringBuilder();
                            AppUtils.appendUrl("http://www.media.example", builder, "/Show/news?infoid=");
                            getShareTools(FaBuCareListFragment.this).showShareDialog(newsInfo.getTitle(), builder.append(newsInfo.getId()).toString(), newsInfo.getImgs().get(0), newsInfo.getDes(),bitmap,newsInfo.getId(),0);
                        }
                    }));

                    getImageCacheTask(FaBuCareListFragment.this).execute(newsInfo.getImgs().get(0));

                }else{
                    // Without images the share opens at once. Its base address comes from
                    // StringUtil.checkUrl with a default and the stored share preference.
                    getShareTools(FaBuCareListFragment.this).showShareDialog(newsInfo.getTitle(), StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + newsInfo.getId(), "", newsInfo.getDes(),null,newsInfo.getId(),0);
                }
            }

            @Override
            public void onUserIconClick(NewsInfoList.NewsInfo newsInfo,int pos) {
                Intent it = new Intent();
                // The publisher is looked up in gridlist by the position the adapter passes in.
                it.putExtra("send_int",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(pos)).getId());
                it.putExtra("send_title",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(pos)).getName());
                it.putExtra("send_string",((PublisherList.PublisherData) getGridList(FaBuCareListFragment.this).get(pos)).getLogo());
                it.setClass(getActivity(), FaBuUserNewsListActivity.class);
                startActivity(it);

            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.showNewsContent(getContext(), (NewsInfoList.NewsInfo) getNewsList(FaBuCareListFragment.this).get(position));
            }
        });


        //创建用来处理header footer的代理类
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //头部
        createHeadView();

        //加载更多视图
        createLoadMoreView();

        //分页
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();

                getLoadMoreView(FaBuCareListFragment.this).setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }


    public boolean islazyload() {
        return islazyload;
    }

    //加载初始数据
    @Override
    public void loadData() {

        // With no user, the feed is emptied and the login prompt is shown without any request
        // being sent.
        if(MyApplication.getInstance().getCurrentUser() != null){
            loginview.setVisibility(View.GONE);

            String tempDate = DateUtil.getTempDate();

            HashMap<String, Object> param = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(param, "uuid");
            // The apitoken is an md5 of the request time joined with the application token, using
            // the uuid just stored. The server gets the time and uuid as well.
            String apitoken = StringUtil.md5(AppUtils.newStringBuilder(tempDate).append(MyApplication.getInstance().getApitoken()).toString(), uuid);
            param.put("apitoken", apitoken);
            param.put("time", tempDate);
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(param, "sid");
            }

            RetrofitHelper.getActionAPI()
                    .getnewmyfollows(param)
                    .compose(this.<PublisherNewsList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                PublisherNewsList newsInfoList = (PublisherNewsList) o;
                                // Status 1 replaces both lists from a single response. The news
                                // adapter is handed the publisher list as well, so it holds the
                                // same list object that the header uses.
                                if (newsInfoList.getStatus() == 1) {
                                    tipview.setVisibility(View.GONE);
                                    //1、清空数据集合
                                    getNewsList(FaBuCareListFragment.this).clear();
                                    //2、加载新数据到集合中
                                    if (newsInfoList.getData().getItems() != null) {
                                        getNewsList(FaBuCareListFragment.this).addAll(newsInfoList.getData().getItems());
                                    }

                                    getGridList(FaBuCareListFragment.this).clear();
                                    getGridList(FaBuCareListFragment.this).addAll(newsInfoList.getData().getFollows());
                                    getNewsAdapter(FaBuCareListFragment.this).setGridlist(getGridList(FaBuCareListFragment.this));
                                } else {
                                    // Any other status empties both lists and shows the tip view
                                    // that leads to search.
                                    getGridList(FaBuCareListFragment.this).clear();
                                    getNewsList(FaBuCareListFragment.this).clear();

                                    tipview.setVisibility(View.VISIBLE);
                                }
                            }

                            // A null response leaves the lists as they were but still runs
                            // finishLoadData, so the spinner and the refresh state are always
                            // reset.
                            finishLoadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request keeps the old lists on screen and shows the tip
                            // view over them.
                            tipview.setVisibility(View.VISIBLE);
                            hideProgressBar();
                            finishLoadData();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }else {
            loginview.setVisibility(View.VISIBLE);

            gridlist.clear();
            newsList.clear();

            finishLoadData();
        }
    }

    //加载更多数据
    public void loadMoreData() {
        // With an empty list there is no item to page from, so nothing is requested and the footer
        // that onLoadMore showed stays visible.
        if(newsList.size() > 0){
            showProgressBar();

            String tempDate = DateUtil.getTempDate();

            HashMap<String, Object> param = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(param, "uuid");

            AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, param, "apitoken", "time", tempDate);

            // The id of the item taken from the end of newsList goes with the request as the point
            // to page from.
            NewsInfoList.NewsInfo newsInfo = (NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1);
            param.put("id", newsInfo.getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(param, "sid");
            }

            RetrofitHelper.getActionAPI()
                    .getnewmyfollowinfomore(param)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if (o != null) {
                                NewsInfoList newsInfoList = (NewsInfoList) o;
                                if (newsInfoList.getStatus() == 1) {

                                    // A response with no data removes the footer, which stops
                                    // further paging until the next finishLoadData.
                                    if (newsInfoList.getData() == null) {
                                        getLoadMoreView(FaBuCareListFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(FaBuCareListFragment.this).removeFootView();
                                    } else {
                                        // Example: 5 items (fewer than 8) means the last page, so
                                        // the footer is removed. 8 items keep it, so the next
                                        // scroll asks again.
                                        if (newsInfoList.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(FaBuCareListFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(FaBuCareListFragment.this).removeFootView();
                                        }
                                        //加载新数据到集合中
                                        AppUtils.addReadNews(newsInfoList, getNewsList(FaBuCareListFragment.this));
                                    }
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer is hidden and finishLoadData runs, which re-adds
                            // the footer if it was removed.
                            getLoadMoreView(FaBuCareListFragment.this).setVisibility(View.GONE);
                            finishLoadData();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after a successful stream completes and hides the footer and
                            // spinner again.
                            getLoadMoreView(FaBuCareListFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Shows the spinner that hideProgressBar stops; mProgress may be null if the view is not
     * bound.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
