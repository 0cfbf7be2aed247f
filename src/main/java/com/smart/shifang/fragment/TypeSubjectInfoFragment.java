/*
 * Shows a special-topic screen: a header with the topic's image, title and description, above a
 * paged news list fed by two signed network calls. finishCreateView builds the list, wires
 * pull-to-refresh to loadData, then calls lazyLoad, which starts the first fetch only once the
 * base class flags say the page is loaded and visible. loadData refills newsList, moves its first
 * item into des for the header button and keeps the topic in special; finishLoadData then paints
 * the header and refreshes the adapter. Scrolling to the end calls loadMoreData, which appends the
 * next items and drops the footer when a short page signals the end.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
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

public class TypeSubjectInfoFragment extends RxLazyFragment {
    /**
     * A full load-more page has this many items; a reply with fewer is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.boss_faceimg)
    public ImageView boss_faceimg;
    @BindView(R.id.boss_name)
    public TextView boss_name;
    @BindView(R.id.boss_position1)
    public TextView boss_position1;
    @BindView(R.id.boss_des)
    public ImageView boss_des;

    /**
     * Footer shown while more items load; created once in createLoadMoreView and re-added by
     * finishLoadData after loadMoreData has removed it.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set after the first lazyLoad fetch, so later visibility changes only repaint instead of
     * fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; the touch listener returns it to swallow
     * touches on the list while its data is being replaced.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list shared with NewsLinerAdapter; cleared and refilled in place by loadData and
     * appended to by loadMoreData, so the adapter shows changes after notifyDataSetChanged.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload = true;//是否需要懒加载
    private int mLmID;
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();
    /**
     * Topic header data from the last reply that carried it; a reply without it leaves the old
     * value.
     */
    private SubjectInfo.Special special;
    /**
     * First item of the loaded list, taken out of newsList and opened by the header button instead
     * of being listed.
     */
    private NewsInfoList.NewsInfo des;


    @Override
    public void finishCreateView(Bundle state) {
        // The list and its header/footer adapter must exist before lazyLoad, since finishLoadData
        // works on mHeaderFooterViewAdapter.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            loadData();
        });

        lazyLoad();
    }

    ///设置刷新时不可滑动
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch event, so the list ignores touches while mIsRefreshing
        // is set.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> mIsRefreshing);
    }

    //创建头部
    private void createHeadView() {
        // Taps before the first reply arrives do nothing, because des is still null.
        boss_des.setOnClickListener(view -> {

            if (des != null) {
                NewsUtil.showNewsContent(getContext(), des);
            }

        });

    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added hidden, so it only appears once onLoadMore starts a request.
        loadMoreView.setVisibility(View.GONE);
    }

    public static TypeSubjectInfoFragment newInstance(int lmID, boolean isLazy) {
        TypeSubjectInfoFragment fragment = new TypeSubjectInfoFragment();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazy);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, this returns unless loaded and visible are set and no first fetch
        // has run; for example loaded, visible and isInit all true only repaints through
        // finishLoadData. With lazy loading off, every call fetches.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit keeps later calls from fetching again.
        isLoaded = false;
        isInit = true;
    }

    public void finishLoadData() {
        if (mRefreshLayout != null & mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer at the last page; a refresh puts it back so paging can
        // start again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        if(special!=null)
        {
            // Without an image URL the default picture is set as the background instead of loading
            // through Glide.
            if(special.getImg()!=null&&special.getImg().length()>0)
            {
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(special.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut375_667)
                        .into(boss_faceimg);

            }
            else {
                boss_faceimg.setBackgroundResource(R.mipmap.defaut375_667);
            }
            boss_name.setText(special.getTitle());
            boss_position1.setText(special.getDes());
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Refreshes the list after appended items and hides the footer and spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_typesubject_layout;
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        // An unread item is recorded through DBHelper and marked read only when addNews returns
        // true; the item opens either way.
        mAdapter.setOnItemClickListener((position, holder) -> {
            if (!newsList.get(position).isReaded()) {
                if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, newsList.get(position).getHead());
                }

            }
            NewsUtil.showNewsContent(getActivity(), newsList.get(position));

        });
        // The wrapper carries the footer, so it must exist before createLoadMoreView adds one.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public boolean islazyload() {
        return islazyload;
    }


    @Override
    public void loadData() {
        // Each request carries a fresh uuid, a time stamp and an apitoken built from them by
        // AppUtils, plus the topic id.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder str = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(str, uuid, params, "apitoken", "time", tempDate);
        params.put("id", mLmID);

        // bindToLifecycle ends the subscription with the fragment, and results are handled on the
        // main thread.
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        if(s!=null)
                        {
                            SubjectInfo subjectInfo= (SubjectInfo) s;
                            if(subjectInfo.getStatus()==1&&subjectInfo.getData()!=null)
                            {
                                // newsList is replaced only for a status of 1 with items present;
                                // otherwise the old list stays on screen.
                                if(subjectInfo.getData().getItems()!=null) {

                                    newsList.clear();
                                    newsList.addAll(NewsUtil.isRead(subjectInfo.getData().getItems()));
                                    //第一条作为头部详情
                                    if(newsList.size()>0)
                                    {
                                        // For example a reply of 9 items puts item 0 into des and
                                        // leaves 8 in the list.
                                        des=newsList.get(0);
                                        newsList.remove(0);
                                    }
                                }
                            }


                            if(subjectInfo.getStatus()==1&&subjectInfo.getData()!=null) {
                                if(subjectInfo.getData().getSpecial()!=null)
                                {
                                    special=subjectInfo.getData().getSpecial();
                                }
                            }
                        }
                        // Runs for null or failed-status replies too, so the spinner and the
                        // refresh state always end.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error also ends the spinner and refresh state, keeping the
                        // current list.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void loadMoreData() {

        // With an empty list there is no item to page from, so nothing is requested and the footer
        // stays as set by onLoadMore.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            StringBuilder str = AppUtils.newStringBuilder(tempDate);
            AppUtils.putSignedParam(str, uuid, params, "apitoken", "time", tempDate);
            // The server returns the items that follow the item id passed as infoid, within this
            // topic id.
            params.put("infoid", ((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId());
            params.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) throws Exception {
                            if (s != null) {
                                NewsInfoList infoList = (NewsInfoList) s;
                                if (infoList.getStatus() == 1) {
                                    if (infoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example 5 items against PAGE_SIZE 8 removes the
                                        // footer, as does a null data field; the items received
                                        // are still appended.
                                        if (infoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        AppUtils.addReadNews(infoList, newsList);
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error or completion the footer is hidden and the spinner stopped,
                            // leaving the list as it was.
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

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Guarded because the spinner field is null before binding and after unbind.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
