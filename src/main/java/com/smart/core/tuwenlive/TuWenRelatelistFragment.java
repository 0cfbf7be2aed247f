/*
 * Lazily loads and shows the related-item list for the id mLmID. finishCreateView builds the list,
 * wires pull-to-refresh to loadData, marks the view loaded and then calls lazyLoad. The list is
 * wrapped in a header/footer adapter. newsList is the same list object that TuWenRelateAdapter
 * renders, so a response only refills it in place and then notifies the wrapper. While
 * mIsRefreshing is set, touches on the list are swallowed; finishLoadData ends that state and the
 * spinners. A tap opens a detail screen, a video player or a web page, depending on the item's
 * ctype.
 */
package com.smart.core.tuwenlive;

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
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuWenRelatelistFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    /**
     * Sent as the "id" request parameter. newInstance sets it before the fragment's view exists.
     */
    private int mLmID;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Becomes true after the first lazy load, so later lazyLoad calls only finish the UI instead
     * of fetching again.
     */
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and cleared in finishLoadData; while it is true, the touch listener
     * consumes every touch.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View loadMoreView = null;

    private TuWenRelateAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared with mAdapter, so it must be changed in place and never reassigned.
     */
    private List<RelatedList.RelatedData> newsList = new ArrayList<RelatedList.RelatedData>();
    /**
     * When false, lazyLoad skips its visibility checks and fetches on every call.
     */
    private boolean islazyload = true;

    public TuWenRelatelistFragment() {
        super();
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
                // Set before the request starts, so the list stays untouchable until
                // finishLoadData runs.
                mIsRefreshing = true;
                loadData();
                if (null != TuWenRelatelistFragment.this.mLoadMoreOnScrollListener) {
                    TuWenRelatelistFragment.this.mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // lazyLoad only fetches when isLoaded is true, and it resets the flag after it has loaded.
        isLoaded = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        // Swallow touch events on the list while a refresh is in progress
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't scroll or be tapped
                // mid-refresh; false lets the RecyclerView handle it as usual.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_relate, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is shown only when onLoadMore fires.
        loadMoreView.setVisibility(View.GONE);
    }

    public static TuWenRelatelistFragment newInstance(int mlmid, boolean islazyload) {
        TuWenRelatelistFragment fragment = new TuWenRelatelistFragment();
        fragment.setmLmID(mlmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public void SetStyle() {
        // Notifies the wrapper rather than mAdapter, so the header and footer rows are redrawn
        // with the items.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new TuWenRelateAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            	Intent intent = null;
            	// Routing by ctype: 0 opens RelateDetailActivity with the whole item; 1 plays
            	// getContent() as a video, with a toast and no navigation when it is empty; 2
            	// opens a web page; any other value does nothing.
            	if(TuWenRelatelistFragment.this.newsList.get(position).getCtype()==0){
            		intent = new Intent();
    		  		intent.setClass(getContext(), RelateDetailActivity.class);
    		  		// The cast requires RelatedData to implement Serializable; otherwise it throws
    		  		// ClassCastException here.
    		  		intent.putExtra("send_object",(Serializable) TuWenRelatelistFragment.this.newsList.get(position));
            	}else if(TuWenRelatelistFragment.this.newsList.get(position).getCtype()==1){
            		if(StringUtil.isEmpty(TuWenRelatelistFragment.this.newsList.get(position).getContent())){
            			ToastHelper.showToastShort("视频不存在");
            			return;
            		}
            		intent = new Intent();
    		  		intent.setClass(getContext(), PlayVideoActivity.class);
    		  		intent.putExtra("send_string",TuWenRelatelistFragment.this.newsList.get(position).getContent());
            	}else{
            		if(TuWenRelatelistFragment.this.newsList.get(position).getCtype()==2){
            			// The item's content fills two of the WapOpinion arguments, alongside an
            			// empty string, the title and the id.
            			WapOpinion option = new WapOpinion(true,false,TuWenRelatelistFragment.this.newsList.get(position).getContent(),TuWenRelatelistFragment.this.newsList.get(position).getContent(),"",TuWenRelatelistFragment.this.newsList.get(position).getTitle(),TuWenRelatelistFragment.this.newsList.get(position).getId());
            			NewsUtil.GoShowWapActivity(getContext(),option);
            		}
            		// Every branch other than 0 and 1 returns here, so startActivity below only
            		// runs with a non-null intent.
            		return;
            	}
                startActivity(intent);
            }
        });

        // The wrapper must exist before createHeadView and createLoadMoreView, because both add
        // their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData runs first and removes the footer, so the visibility set on the
                // next line applies to the detached view; finishLoadData later re-adds it as GONE.
                TuWenRelatelistFragment.this.loadMoreData();
                TuWenRelatelistFragment.this.loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    @Override
    public void lazyLoad() {
    	if(islazyload){
	        // With lazy loading on, a fetch happens only when the view is loaded, visible to the
	        // user and not yet initialised. If all three are true, it only finishes the UI. Any
	        // other combination returns at once. For example, on first display after
	        // finishCreateView, isLoaded is true, the fragment is visible and isInit is false, so
	        // the code goes on to fetch.
	        if (!isLoaded || !isUserVisible || isInit) {
	            if (isLoaded && isUserVisible && isInit) {
	                finishLoadData();
	            }
	            return;
	        }
    	}
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit stops a second fetch when visibility changes again.
        isLoaded = false;
        isInit = true;
    }

    public void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer, hidden, only when none is attached, such as after loadMoreData
        // removed it; this avoids adding a duplicate.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag ends the touch blocking set by pull-to-refresh.
        mIsRefreshing = false;
    }

    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void loadData() {

        // The request is signed: one date string is used both for the signature source and as the
        // "time" value, and a random uuid key is added before putSignedParam writes "apitoken".
        // The column id is added after signing.
        String date = DateUtil.getTempDate();
        StringBuilder SourceString = AppUtils.newStringBuilder(date);
        HashMap<String, Object> params = new HashMap<>();

        String key = AppUtils.putRandomUuid(params, "uuid");

        AppUtils.putSignedParam(SourceString, key, params, "apitoken", "time", date);
        params.put("id", mLmID);

        RetrofitHelper.getTuWenLiveAPI()
                .getglrelatelist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object test) throws Exception {
                        if (test != null) {
                            RelatedList Dhl = (RelatedList) test;
                            // Only status 1 changes the list: data present replaces the contents
                            // and null data clears them. Any other status keeps the old rows.
                            if (Dhl.getStatus() == 1) {
                                if (Dhl.getData() != null) {
                                    newsList.clear();
                                    if (Dhl.getData() != null) {
                                        newsList.addAll(Dhl.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // The success and error paths both call finishLoadData, so the refresh
                        // spinner and the touch block end either way.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void loadMoreData() {
        // Nothing is fetched here, since loadData sends no page parameter; the footer is hidden
        // and removed.
        this.loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
