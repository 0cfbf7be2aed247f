/*
 * Fragment that shows a subject list fetched from getltlist, through MySubjectListAdapter wrapped
 * in a HeaderFooterViewAdapter. finishCreateView builds the list, hooks swipe-to-refresh to
 * loadData, and then calls lazyLoad. lazyLoad fetches at once, or, when lazy loading is on, waits
 * until the base class reports the fragment as loaded and visible. Each response replaces newsList
 * in place on the main thread, and finishLoadData stops the refresh spinner, notifies the wrapper,
 * hides the progress view and clears mIsRefreshing. While mIsRefreshing is true the list ignores
 * touch scrolling, and tapping a row opens that subject's detail screen.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubjectFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first fetch starts, so later lazyLoad calls only refresh UI state instead of
     * fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs. The touch listener reads it.
     */
    private boolean mIsRefreshing = false;
    private MySubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared with mAdapter and only ever mutated in place.
     */
    private List<MySubjectList.MySubjectData> newsList;
    private boolean islazyload;
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    public MySubjectFragment() {
        islazyload = true;
        newsList = new ArrayList<>();
    }



    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked for the whole request.
                mIsRefreshing = true;
                loadData();
            }
        });

        // This must follow initRecyclerView, because finishLoadData, which lazyLoad can reach,
        // notifies mHeaderFooterViewAdapter.
        lazyLoad();
    }

    public static List getNewsList(MySubjectFragment fragment) {
        return fragment.newsList;
    }

    public static boolean getIsRefreshing(MySubjectFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setIsRefreshing(MySubjectFragment fragment, boolean isRefreshing) {
        fragment.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    // blocks touch scrolling of the list while a refresh is running
    private void SetRecycleNoScroll() {
        // The listener reads the field on each touch, so blocking starts and stops as
        // mIsRefreshing changes, without registering it again.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public static MySubjectFragment newInstance(boolean isLoad) {
        MySubjectFragment fragment = new MySubjectFragment();
        fragment.setMulti(true);
        // Passing false makes lazyLoad fetch immediately, whatever the visibility.
        fragment.setIslazyload(isLoad);
        return fragment;
    }


    @Override
    public void lazyLoad() {
        if (islazyload) {
            // With lazy loading on, a fetch happens only when isLoaded and isUserVisible are true
            // and isInit is false. If all three are true, the data was already fetched, so only
            // finishLoadData runs. Every other combination does nothing.
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // After this, the next lazyLoad call returns early until the base class sets isLoaded
        // again. Even then, isInit blocks a second fetch.
        isLoaded = false;
        isInit = true;
    }


    @Override
    public void loadData() {
        // Builds the same uuid, time and sid parameters as the envelope screen, but without an id.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder sign = AppUtils.newStringBuilder(time);
        String sid = AppUtils.putSignedParamAndGetSid(sign, uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        RetrofitHelper.getNewYearAPI().getltlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MySubjectList list = (MySubjectList) o;
                            if (list.getStatus() == 1) {
                                if (list.getData() != null && list.getData() != null) {
                                    // Only a status-1 response with non-null data replaces the
                                    // list; otherwise the old rows stay.
                                    getNewsList(MySubjectFragment.this).clear();
                                    getNewsList(MySubjectFragment.this).addAll(list.getData());
                                }
                            }
                        }
                        // finishLoadData runs for every delivered response, even a null or non-1
                        // one, and also on error, so the spinner and the scroll block are
                        // released.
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

    public void finishLoadData() {
        boolean hasRefreshLayout = mRefreshLayout != null;
        // The spinner is turned off only while it is showing.
        if (hasRefreshLayout & mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The wrapper is notified rather than mAdapter, because the wrapper is the adapter
        // installed on the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag re-enables touch scrolling of the list.
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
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

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MySubjectListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Position indexes newsList directly. The tapped entry's id and name go to the
                // detail screen together with the "MySubjectInfoList" tag and 0.
                NewsUtil.GoTypeinforActivity(getContext(), ((MySubjectList.MySubjectData) getNewsList(MySubjectFragment.this).get(position)).getId(), "MySubjectInfoList", ((MySubjectList.MySubjectData) getNewsList(MySubjectFragment.this).get(position)).getName(), 0);
            }
        });
        // The wrapper around mAdapter is what gets installed on the RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }


    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
