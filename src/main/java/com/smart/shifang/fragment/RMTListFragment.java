/*
 * Shows a two-column grid of RMT list entries fetched in a single request, and opens a detail
 * screen when an entry is tapped. finishCreateView builds the RecyclerView, whose grid adapter is
 * given the newsList field that the response handler later fills, then shows the spinner and calls
 * loadData. Pull-to-refresh sets the refreshing flag and calls loadData again. Each successful
 * response replaces the contents of newsList, and finishLoadData redraws the wrapping adapter,
 * hides the spinner and clears the flag. While that flag is set, touches on the grid are consumed,
 * so the list cannot be scrolled in the middle of a refresh.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.RMTList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.adapter.section.RMTListAdapter;
import com.smart.shifang.app.MyApplication;

import shared.outline.support.helper.OutlineSupport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RMTListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until its request finishes; the first load in finishCreateView
     * never sets it, so touches stay enabled during that load.
     */
    private boolean mIsRefreshing = false;

    private RMTListAdapter mGirdadapter;  //grid 模式

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Backing list passed to the grid adapter; it is cleared and refilled in place and never
     * reassigned, so the reference the adapter holds stays the one that is updated.
     */
    private List<RMTList.RMTdata> newsList = new ArrayList<>();


    public static RMTListFragment newInstance() {
        RMTListFragment fragment = new RMTListFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before loadData runs, because finishLoadData calls
        // notifyDataSetChanged on the wrapper adapter.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            // Set the flag before loading so the grid's touch listener blocks scrolling until
            // finishLoadData clears it.
            setRefreshing(this, true);
            loadData();
        });
        showProgressBar();
        loadData();

        isInit = true;
    }

    /**
     * Called after both success and failure, on the main thread because the request observes on
     * AndroidSchedulers.mainThread. It notifies the HeaderFooterViewAdapter that wraps the grid
     * adapter, since that wrapper is the adapter set on the RecyclerView.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_rmt;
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
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mGirdadapter = new RMTListAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder child) {
                // The extras come from the tapped entry, which is looked up in newsList by the
                // clicked position: its name is the title and its id is the int. The fragment type
                // string is fixed.
                Intent intent = new Intent();
                intent.setClass(getContext(), TypeinforActivity.class);
                intent.putExtra("send_title", newsList.get(position).getName());
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_fragmenttype", "SystemListFragment");
                getContext().startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {  //不让Recycleview滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while mIsRefreshing is set the
                // RecyclerView does not receive the touch and cannot scroll; otherwise normal
                // touch handling proceeds.
                return isRefreshing(RMTListFragment.this);
            }
        });
    }

    private void createLoadMoreView() {
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is an md5 over the time string followed by the application's apitoken, with
        // the value returned by putRandomUuid passed as the second md5 argument; the same time
        // string is also put in the map.
        String apikey = OutlineSupport.putRandomUuid(map, "uuid");
        map.put("apitoken", StringUtil.md5(OutlineSupport.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString(), apikey));
        map.put("time", time);
        // The request runs on the io scheduler and delivers results on the main thread, and is
        // composed with bindToLifecycle from the base fragment.
        RetrofitHelper.getRMTAPI().getrmtclasslist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RMTList mRMTList = (RMTList) o;
                            // Any other status, or a null response, leaves the list unchanged;
                            // the refresh state is still reset below.
                            if (mRMTList.getStatus() == 1) {
                                // With status 1, a null data list empties the grid and a non-null
                                // one replaces every entry. There is no paging: each response
                                // replaces the whole list.
                                if (mRMTList.getData() != null) {
                                    getNewsList(RMTListFragment.this).clear();
                                    if (mRMTList.getData() != null) {
                                        newsList.addAll(mRMTList.getData());
                                    }
                                } else {
                                    getNewsList(RMTListFragment.this).clear();
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the previous entries stay in newsList and are redrawn
                        // unchanged.
                        showLoadFail();
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion hides the spinner again; hideProgressBar does nothing if the
                        // view is null.
                        hideProgressBar();
                    }
                });
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * These static accessors take the fragment as an argument and are used from the refresh lambda
     * and the anonymous touch listener. setRefreshing returns the value it assigned.
     */
    public static List getNewsList(RMTListFragment newsFragment) {
        return newsFragment.newsList;
    }

    public static boolean isRefreshing(RMTListFragment newsFragment) {
        return newsFragment.mIsRefreshing;
    }

    public static boolean setRefreshing(RMTListFragment newsFragment, boolean refreshing) {
        return newsFragment.mIsRefreshing = refreshing;
    }
}
