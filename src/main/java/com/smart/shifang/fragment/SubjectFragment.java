/*
 * Shows one special topic as a scrolling news list under a header image and title. It fetches the
 * first page when the fragment becomes visible or the list is pulled to refresh, and appends
 * further pages when the list is scrolled to the bottom. loadData replaces newsList and ends in
 * finishLoadData. loadMoreData appends, using the id of an item from the end of newsList as its
 * cursor, and ends in finishLoadMoreData. initRecyclerView must run before either, since their
 * callbacks touch the wrapping adapter, footer and header views it creates, while mIsRefreshing
 * blocks touch scrolling from a swipe refresh until finishLoadData.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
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

public class SubjectFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Footer shown while a further page is fetched; it starts hidden, is detached once the server
     * reports no more items, and is re-attached by finishLoadData.
     */
    private View loadMoreView = null;//加载更多视图
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;//加载监听
    private int preCount = 0;
    /**
     * Set after the first fetch so lazyLoad does not start a second initial load; later qualifying
     * calls only run finishLoadData.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while true the touch listener consumes every
     * touch on the list.
     */
    private boolean mIsRefreshing = false;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * A load-more reply with fewer items than this is taken as the last page: 5 items (5 < 8)
     * removes the footer, 8 items keeps it.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Backing list shared with NewsLinerAdapter; it is changed in place with clear and addAll, so
     * the adapter sees new items after notifyDataSetChanged.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private ColInfoList mColInfoList = null;
    /**
     * Topic id sent as "id" in both requests; set through newInstance.
     */
    private int mLmID;
    private View TopView = null;
    private ImageView topimg;
    private TextView title;
    /**
     * When false, lazyLoad fetches on every call regardless of visibility.
     */
    private boolean islazyload = true;
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters and header views must exist before lazyLoad, because its fetch callbacks
        // write into topimg, title and the footer.
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the refresh so touch scrolling is blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              // Returning true consumes the event, so the list cannot be dragged while a refresh
              // replaces its data.
              return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // Inflated with the list as parent but not attached, so its layout params resolve while
        // the header adapter decides its placement.
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.subject_top_layout, mRecyclerView, false);
        topimg=TopView.findViewById(R.id.subject_content_image);
        title=TopView.findViewById(R.id.subject_content_title);
        mHeaderFooterViewAdapter.addHeaderView(TopView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added hidden; onLoadMore shows it only when a request actually starts.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * position becomes the topic id mLmID, not a list index.
     */
    public static SubjectFragment newInstance(int position, boolean lazyload) {
        SubjectFragment fragment = new SubjectFragment();
        fragment.setmLmID(position);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, a fetch starts only when the inherited isLoaded and isUserVisible
        // flags are set and isInit is not; if all three are set, the earlier fetch is simply
        // finished again.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit keeps later calls from repeating the initial fetch.
        isLoaded = false;
        isInit = true;
    }

    /**
     * 结束数据加载
     */
    public void finishLoadData() {
        // The refresh layout is nulled by unbind, so a late callback may find it null.
        boolean test = mRefreshLayout != null;
        if (test && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //加载更多视图已被移除时重新添加
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables touch scrolling blocked during a swipe refresh.
        mIsRefreshing = false;
    }

    /**
     * 结束加载更多数据
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Only hides the footer; a footer removed after the last page stays removed until the next
        // refresh.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    public void hideProgressBar() {
        // Null after the views are unbound, when a network callback may still arrive.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only unread items are recorded; the flag and row style change only if the
                // database insert reports success, and the item opens either way.
                if (!newsList.get(position).isReaded()) {//未读时写入数据库并加入阅读标记
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });

        // Wraps the news adapter to add the header and footer rows; all notifications go through
        // this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        createHeadView();//添加头视图
        createLoadMoreView();//添加加载更多视图

        //滚动到底部时加载更多数据
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // loadMoreData does nothing on an empty list, so the footer is shown only in the
                // same case; the count is reset so the next bottom reach triggers again.
                loadMoreData();
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);//添加加载更多回调
        SetRecycleNoScroll();//刷新时禁止触摸滚动
    }
    public boolean islazyload() {
        return islazyload;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        // Each request carries a fresh uuid and a time stamp, which AppUtils signs together into
        // the apitoken parameter.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder str = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(str, uuid, map, "apitoken", "time", time);
        map.put("id", mLmID);
        RetrofitHelper.getLminfolistAPI()
                .getallspecialinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Only status 1 with non-null items replaces the list; otherwise the old
                        // items stay and the call just finishes.
                        if (o != null && ((SubjectInfo) o).getStatus() == 1) {
                            if ((((SubjectInfo) o).getData() != null) && (((SubjectInfo) o).getData().getItems() != null)) {
                                newsList.clear();
                                // NewsUtil.isRead marks the items before they reach the adapter,
                                // so read state shows on the rows.
                                newsList.addAll(NewsUtil.isRead(((SubjectInfo) o).getData().getItems()));
                                // Falls back to the bundled default picture when the topic has no
                                // background image URL; the same picture also serves as
                                // placeholder.
                                RequestBuilder<Drawable> request = (((SubjectInfo) o).getData().getSpecial() != null && ((SubjectInfo) o).getData().getSpecial().getBgimgurl() != null) ?
                                        GlideApp.with(getContext()).load(((SubjectInfo) o).getData().getSpecial().getBgimgurl())
                                        : GlideApp.with(getContext()).load(R.mipmap.defaut640_360);
                                AppUtils.applyImageOptions(request.fitCenter(), DiskCacheStrategy.ALL,R.mipmap.defaut640_360).into(topimg);
                                title.setText(((SubjectInfo) o).getData().getSpecial().getTitle()+"");
                            }
                        }
                        // Called on success and on error alike, so the refresh spinner and
                        // progress view stop in both cases.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMoreData() {
        // With an empty list there is no cursor item, so nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            StringBuilder str = AppUtils.newStringBuilder(time);
            AppUtils.putSignedParam(str, uuid, map, "apitoken", "time", time);
            // Paging cursor: the id of the item AppUtils.getFromEnd takes from the end of the
            // current list.
            map.put("infoid", ((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId());
            map.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI()
                    .getallspecialinfomore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object newsinfoList) throws Exception {
                            if (newsinfoList != null && ((NewsInfoList) newsinfoList).getStatus() == 1) {
                                // Null data means no more items, so the footer is hidden and
                                // removed from the adapter.
                                if (((NewsInfoList) newsinfoList).getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    if (((NewsInfoList) newsinfoList).getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Items are appended even on a short page;
                                    // AppUtils.addReadNews adds the reply's items to newsList.
                                    AppUtils.addReadNews((NewsInfoList) newsinfoList, newsList);
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer is hidden but kept attached, so a later scroll
                            // to the bottom can retry.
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

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
