/*
 * Shows the vote ranking for one acid, loaded from the vote API, with pull-to-refresh and paging
 * on scroll. finishCreateView builds the list and wraps the adapter in a HeaderFooterViewAdapter
 * that has a load-more footer, then starts the first load. loadData replaces newsList with the
 * first page, and loadMoreData appends the page that follows the last entry. Both requests carry a
 * time stamp, a random uuid and signing fields. They run on an io thread, report on the main
 * thread and are bound to the fragment lifecycle. newsList is shared with the adapter, so each
 * change ends in notifyDataSetChanged on the wrapper.
 */
package com.smart.core.vote;

import android.content.Intent;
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class VoteRankFragment extends RxLazyFragment {
    /**
     * A page shorter than this from loadMoreData is treated as the end of the ranking, and the
     * footer is removed.
     */
    private final static int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true, touches on the list are
     * swallowed.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private VoteRankListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<VoteData.Items> newsList = new ArrayList<>();
    /**
     * Set through newInstance: acid is sent with every request, and acid and time are passed on to
     * VoteDetailActivity.
     */
    private int acid=0;
    private long time=0;

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the touch guard blocks scrolling, and with it load-more,
                // until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        showProgressBar();
        loadData();
        isInit = true;
    }

    // Swallow touches on the list while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped
                // during a refresh.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the list as parent for its layout params but not attached; it becomes the
        // footer and stays hidden until onLoadMore.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    public static VoteRankFragment newInstance(int acid,long time) {
        VoteRankFragment fragment = new VoteRankFragment();
        fragment.setMulti(false);
        fragment.setAcid(acid);
        fragment.setTime(time);
        return fragment;
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer after a short page, so a refresh puts it back and paging
        // can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared after the view update, which lets touches reach the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getAcid() {
        return acid;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vote_search;
    }

    public long getTime() {
        return time;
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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new VoteRankListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                Intent intent = new Intent();
                intent.setClass(VoteRankFragment.this.getContext(), VoteDetailActivity.class);
                // VoteDetailActivity must read these keys with these types: send_int the entry id
                // as int, send_int_string the int acid, send_float the long time.
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_int_string", acid);
                intent.putExtra("send_float", time);
                VoteRankFragment.this.startActivity(intent);
            }
        });
        // The wrapper, not mAdapter, is set on the list, so data-change notices go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Fires from scrolling: it asks for the next page and shows the footer while that page
        // loads.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }


    @Override
    public void loadData() {
        // This local time string shadows the time field; only the string is signed and sent, not
        // the value given to newInstance.
        final String time = DateUtil.getTempDate();
        final HashMap<String, Object> dataMap = new HashMap<>();
        final String tranceid = AppUtils.putRandomUuid(dataMap, "uuid");
        // Adds the signing fields apitoken and time, built from this time stamp and the uuid
        // placed under "uuid".
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), tranceid, dataMap, "apitoken", "time", time);
        dataMap.put("id", acid);
        // bindToLifecycle drops the result once the fragment's lifecycle ends, so these callbacks
        // don't touch views after teardown.
        RetrofitHelper.getVoteAPI().getvoterank(dataMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                if (result != null) {
                    VoteMoreData item = (VoteMoreData) result;
                    // Status 1 replaces the list with the page and any other status empties it; a
                    // null result keeps the old list, but the UI is still finished.
                    if (item.getStatus() == 1) {
                        newsList.clear();
                        newsList.addAll(item.getData());
                    } else {
                        newsList.clear();
                    }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the old list stays, and the spinner and refresh state are still
                // cleared.
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });

    }

    public void loadMoreData() {
        // Paging needs a last entry's id, so with an empty list load-more does nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            final HashMap<String, Object> dataMap = new HashMap<>();
            final String tranceid = AppUtils.putRandomUuid(dataMap, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), tranceid, dataMap, "apitoken", "time", time);
            dataMap.put("id", acid);
            // lpid is the id, as a string, of the entry AppUtils.getFromEnd returns from newsList
            // for -1; for example id 57 is sent as "57".
            dataMap.put("lpid", "" + ((VoteData.Items) AppUtils.getFromEnd(newsList, -1)).getId());
            RetrofitHelper.getVoteAPI().getvoterankmore(dataMap).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object result) throws Exception {
                    if (result != null) {
                        VoteMoreData item = (VoteMoreData) result;
                        if (item.getStatus() == 1) {
                            // Example with PAGE_SIZE 8: a page of 5 ends paging, so the footer is
                            // hidden and removed until the next refresh adds it back, while a page
                            // of exactly 8 keeps paging.
                            if (item.getData().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            newsList.addAll(item.getData());
                        }
                    }
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure nothing is appended; only the footer and spinner are hidden.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // Also runs after a successful result, repeating what finishLoadMoreData
                    // already did.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            });

        }
    }

    public void setAcid(int acid) {
        this.acid = acid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
