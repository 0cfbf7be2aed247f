/*
 * Shows the linked systems of one media class as a three-column grid and fetches them again on
 * pull-to-refresh. There is no lazy loading: finishCreateView fetches straight away each time the
 * view is built. loadData ends in finishLoadData on success and failure alike; that redraws the
 * grid and clears mIsRefreshing, the flag the grid's touch listener uses to block input during a
 * refresh. newsList is shared with SystemListAdapter and is only refilled in place.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SystemList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.SystemListAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 融媒体分类下的系统(友情链接)列表：分类 classid 下每个系统的图标和名称，三列排列；点开在网页里打开该系统的地址。
 */
public class SystemListFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Sent as the classid request field; it stays 0 unless set through newInstance.
     */
    private int classid = 0;
    private boolean mIsRefreshing = false;

    private SystemListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<SystemList.SystemData> newsList = new ArrayList<>();

    /**
     * Sets classid before the fragment is attached, so the first fetch in finishCreateView already
     * uses it.
     */
    public static SystemListFragment newInstance(int classid) {
        SystemListFragment fragment = new SystemListFragment();
        fragment.setMulti(false);
        fragment.setClassid(classid);
        return fragment;
    }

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
                // Set before loading so touches are blocked until finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // The spinner shows only for this first fetch; a pull refresh relies on the refresh
        // layout's own indicator.
        showProgressBar();
        loadData();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new SystemListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                SystemList.SystemData data = newsList.get(position);
                // A system without an address has nothing to open.
                if (data.getUrl() == null || data.getUrl().length() == 0) {
                    ToastHelper.showToastShort("暂无链接");
                    return;
                }
                // The url fills both address arguments, and a missing logo becomes an empty
                // string, so no null logo is passed on.
                WapOpinion opinion = new WapOpinion(true, false, data.getUrl(), data.getUrl(),
                        data.getLogo() == null ? "" : data.getLogo(), data.getName(), data.getId());
                NewsUtil.GoShowWapActivity(getContext(), opinion);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Returning true consumes touches while a pull refresh is in flight, so the grid can't be
        // scrolled or tapped while its items are being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // The request carries a random uuid, fields signed from the current time and that uuid,
        // and the class id.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("classid", classid);
        RetrofitHelper.getRMTAPI().getsystemlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            SystemList data = (SystemList) object;
                            // Only status 1 replaces the grid's items. A null response or any
                            // other status leaves the current items, and status 1 with no data
                            // empties the grid.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                if (data.getData() != null) {
                                    newsList.addAll(data.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the spinners stop and the touch lock is released, but the old
                        // items stay.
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
        // The indicator is turned off only if a pull started it, so the first load leaves the
        // layout alone.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapper, which is the adapter set on the RecyclerView, redraws the grid;
        // this requires initRecyclerView to have run.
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
        // The null check covers calls made before the views are bound or after they are cleared.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }
}
