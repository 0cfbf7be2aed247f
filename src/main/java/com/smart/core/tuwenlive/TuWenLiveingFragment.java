/*
 * Loads and lists the posts of one live event, asked for by its id with a time-stamped, signed
 * request. newInstance writes islazyload and eventid both to fields and to the arguments bundle,
 * and finishCreateView reads them back, so a recreated fragment keeps them. The first load comes
 * from lazyLoad, and later loads come only from the swipe listener. loadData refills the one
 * newsList in place, and finishLoadData then notifies the adapter and clears the spinner, the
 * refresh indicator and the touch block.
 */
package com.smart.core.tuwenlive;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * 直播间: the live room tab of TuWenDetailActivity, the timeline of the live event's posts (text,
 * author, time and attached pictures or videos) for eventid, newest first. Pull to refresh loads
 * the whole timeline again.
 */
public class TuWenLiveingFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set once the first load has started; the visible-page path of lazyLoad checks it so that
     * becoming visible again does not load a second time.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; the list's touch listener returns it, so
     * touches are consumed while the list is being replaced.
     */
    private boolean mIsRefreshing = false;
    private boolean islazyload = true;
    private int eventid = 0;
    private TwenWenLiveItemAdapter mAdapter = null;
    /**
     * This list object goes to the adapter at construction; loadData clears and refills it rather
     * than assigning a new list, then notifies that adapter.
     */
    private List<TuWenLiveList.Items> newsList = new ArrayList<>();

    /**
     * Fragments must be created through this method so islazyload and eventid are set before the
     * view is created.
     */
    public static TuWenLiveingFragment newInstance(boolean islazyload, int eventid) {
        TuWenLiveingFragment fragment = new TuWenLiveingFragment();
        // An empty bundle goes in first so the two setters below also store their values in the
        // arguments; with no bundle, getArguments() returns null and the values would live only in
        // fields, which reset to their defaults when the system recreates the fragment.
        fragment.setArguments(new Bundle());
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        fragment.setEventid(eventid);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tuwen_liveing;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            // Each value falls back to the current field, so a bundle without the key leaves the
            // field unchanged.
            islazyload = args.getBoolean("islazyload", islazyload);
            eventid = args.getInt("eventid", eventid);
        }
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready; lazyLoad needs this together with isUserVisible before it loads
        // on the visible-page path.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // With lazy loading off the first load happens at once; otherwise once the view exists
        // and the page is visible, and only the first time.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Clearing isLoaded and setting isInit closes the visible-page path. With lazy loading
            // off, isInit is not checked, so every call to lazyLoad loads again.
            isLoaded = false;
            isInit = true;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same newsList that loadData refills.
        mAdapter = new TwenWenLiveItemAdapter(mRecyclerView, newsList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are swallowed while a refresh replaces the list.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // Each request carries a fresh time stamp and random uuid, and an apitoken signed over
        // both; id selects the event.
        String unixTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String random = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime);
        map.put("id", eventid);
        RetrofitHelper.getTuWenLiveAPI()
                .getglcontentlist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response keeps the current list; a status other than 1 empties it.
                        if (o != null) {
                            TuWenLiveList liveList = (TuWenLiveList) o;
                            newsList.clear();
                            if (liveList.getStatus() == 1 && liveList.getData() != null) {
                                newsList.addAll(liveList.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps its current posts; only the spinner, refresh
                        // indicator and touch block are reset, so the user can pull to try again.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Shared by the success and error paths. The null checks let it run whether or not the views
     * and adapter exist yet.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        hideProgressBar();
        // Cleared last, so touches on the list come back only after the adapter has been told
        // about the new data.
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
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
        // The value reaches the arguments only when a bundle is already set, which newInstance
        // ensures by setting one before calling this.
        if (getArguments() != null) {
            getArguments().putBoolean("islazyload", islazyload);
        }
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
        if (getArguments() != null) {
            getArguments().putInt("eventid", eventid);
        }
    }
}
