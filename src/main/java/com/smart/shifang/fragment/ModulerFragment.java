/*
 * Loads the module groups for one id and shows them in one list, each group laid out by
 * BianMingAdapter. finishCreateView builds the list, hooks pull-to-refresh and starts the first
 * load. loadData fetches the groups off the main thread, refills newsList in place and ends in
 * finishLoadData, which stops both spinners and redraws. mIsRefreshing is set by a pull and
 * cleared in finishLoadData. While it is true the list swallows touches.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.BianMingAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务模块页：模块组 id 下的各个模块，每组一个标题和一格格入口(与便民页同样的列表)，点入口按其类型打开。
 */
public class ModulerFragment extends RxLazyFragment {

    /**
     * These three views are filled when the layout is bound and cleared on unbind, so they can be
     * null once the view is gone.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * The group id sent as "id"; it stays 0 unless newInstance or setId sets it.
     */
    private int mId = 0;
    /**
     * True from a pull until finishLoadData; the touch listener uses it to block the list while
     * data is replaced.
     */
    private boolean mIsRefreshing = false;

    private BianMingAdapter mAdapter = null;
    /**
     * Wraps mAdapter; redraws go through this wrapper, which is the adapter the RecyclerView
     * holds.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Filled in place, because the adapter holds this same list.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();

    public static ModulerFragment newInstance(int id) {
        ModulerFragment fragment = new ModulerFragment();
        fragment.setMulti(false);
        // The id is stored before the fragment is attached, and loadData reads it on every
        // request.
        fragment.setId(id);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        // The layout's listeners need the list and adapters, so initRecyclerView runs first.
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so that touches stay blocked until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
        // The circle spins for the first load; a pull uses the refresh spinner and skips it.
        showProgressBar();
        loadData();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The entries open through the adapter's own grid; a tap on a group row does nothing.
        mAdapter = new BianMingAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // The wrapper is what the RecyclerView gets, so it is also the adapter that is notified
        // after a load.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot scroll or take taps during
                // a refresh.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // Each request gets a fresh timestamp and uuid, and AppUtils signs the parameters under
        // "apitoken" with them.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", mId);
        // The request runs on the io scheduler, and its result comes back on the main thread to
        // touch views, bound to the fragment's lifecycle.
        RetrofitHelper.getIndexAPI().getmultilist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BianMingData data = (BianMingData) result;
                            if (data.getStatus() == 1) {
                                // The list is replaced only when status is 1, so any other status
                                // keeps the groups already shown.
                                newsList.clear();
                                if (data.getData() != null) {
                                    newsList.addAll(data.getData());
                                }
                            }
                        }
                        // Each result, including null or a failing status, still ends the refresh
                        // and hides the circle.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the old list stays and the spinners still stop.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // The layout may already be unbound or not spinning, so both are checked first.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // This is cleared last, so touches come back only after the redraw.
        mIsRefreshing = false;
    }

    public void showProgressBar() {
        // mProgress is null after unbind, so a late callback does nothing here.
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

    public void setId(int id) {
        this.mId = id;
    }
}
