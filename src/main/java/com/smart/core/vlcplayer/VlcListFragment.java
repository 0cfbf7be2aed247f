/*
 * Loads the item list of one fixed column from the server into a list shared with a
 * NewsLinerAdapter, and reloads it on pull to refresh. finishCreateView builds the list and then
 * calls lazyLoad, which runs the first load only once the view exists and the tab is visible. A
 * reply with status 1 replaces the list's contents. Every outcome, including success, error or
 * another status, ends in finishLoadData, which stops the refresh spinner, redraws and hides the
 * progress view.
 */
package com.smart.core.vlcplayer;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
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

/**
 * Stream list tab of MyColFragment, which creates it for the column whose content is "59". It lists
 * that column's items; a tap goes through NewsUtil.showNewsContent, which sends a stream item
 * (ctype 999) to Vlc_VideoPlayerActivity.
 */
public class VlcListFragment extends RxLazyFragment {
    /**
     * The column MyColFragment opens this tab for.
     */
    private static final int VLC_LMID = 59;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set after the first lazyLoad load so that later calls do nothing; pull to refresh calls
     * loadData directly and is not limited by it.
     */
    private boolean isInit = false;
    private NewsLinerAdapter mAdapter = null;
    /**
     * The same instance the adapter holds; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows the new items.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public static VlcListFragment newInstance() {
        VlcListFragment fragment = new VlcListFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and the click handler read the same list, so a tapped position maps to the
        // item shown.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Marks the view as ready; the call after it loads at once if the tab is already visible.
        isLoaded = true;
        lazyLoad();
    }

    // A tab: loads once, the first time it is both created and visible.
    @Override
    public void lazyLoad() {
        // All three must hold: view built, tab visible and not yet loaded. For example, a tab that
        // is created but hidden returns here, and the first call while visible loads.
        if (!isLoaded || !isUserVisible || isInit) {
            return;
        }
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        // lmid selects the column, and hasbanner is always sent as 0 from here.
        params.put("lmid", VLC_LMID);
        params.put("hasbanner", 0);
        // bindToLifecycle ties the request to the fragment's lifecycle; the network call runs on
        // the io scheduler and the reply is handled on the main thread, where the views are
        // touched.
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList data = (LmInforList) o;
                            // Only status 1 replaces the list, and any other status keeps the old
                            // items. A status-1 reply with no data or no items leaves the list
                            // empty.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                if (data.getData() != null && data.getData().getItems() != null) {
                                    newsList.addAll(data.getData().getItems());
                                }
                            }
                        }
                        // Reached for a null reply as well as a parsed one.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the spinners still stop and the old items stay shown.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Must run only after finishCreateView has created mAdapter, which is used without a null
     * check.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * Shown only for the first load; pull to refresh shows the refresh layout's own spinner
     * instead.
     */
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
}
