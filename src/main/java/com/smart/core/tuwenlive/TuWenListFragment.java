/*
 * Shows the picture-and-text live list with pull-to-refresh and scroll-triggered paging.
 * finishCreateView builds the RecyclerView, wrapping TuWenListAdapter in a HeaderFooterViewAdapter
 * that carries a load-more footer, then fetches the first page. A refresh re-runs loadData, which
 * replaces circleList, while reaching the end of the list runs loadMoreData, which appends the
 * next page keyed by an id from the current rows. Because circleList is shared with the adapter,
 * every load ends in finishLoadData or finishLoadMoreData to notify the wrapper and hide the
 * progress view. Tapping a row opens a detail screen or a barrage live screen, depending on the
 * row's flags.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图文直播页列表
 */

public class TuWenListFragment extends RxLazyFragment {
    /**
     * Page length used to detect the last page: a load-more response shorter than this ends
     * paging.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs. While it is true, the touch listener
     * swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private  TuWenListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same instance is handed to TuWenListAdapter, so changes made here are what the list
     * displays.
     */
    private List<TuWenList.TuWenData> circleList = new ArrayList<>();

    public TuWenListFragment() {
    }


    public static TuWenListFragment newInstance() {
        TuWenListFragment fragment = new TuWenListFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before loadData, because the response handlers use mHeaderFooterViewAdapter and
        // loadMoreView, which are created here.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading, so the list ignores touches while the data behind it is
                // being replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Tells the scroll listener to reset its current count alongside the reload.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Only the first load shows the spinner. Pull-to-refresh relies on the SwipeRefreshLayout
        // indicator instead.
        showProgressBar();
        loadData();
        isInit = true;
    }


    // 刷新期间拦截列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolling and item taps are blocked until
                // mIsRefreshing is cleared.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * The footer is added hidden straight away. It becomes visible only when onLoadMore fires.
     */
    private void createLoadMoreView() {
        loadMoreView =
                LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,
                        false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tuwen_list_layout;
    }

    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Load-more removes the footer once a short or empty page arrives. Re-adding it here after
        // a refresh lets paging work again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies the wrapper rather than mAdapter, because the wrapper is what the RecyclerView
        // holds.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is created in initRecyclerView, so this must not run before that.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }


    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }



    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new TuWenListAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Rows with neither flag set to 1 ignore taps.
                if (circleList.get(pos).getHasvideo()==1||circleList.get(pos).getHasimagetext()==1){
                    Intent intent = new Intent();
                    // hasimagetext is checked first, so a row with both flags opens
                    // TuWenDetailActivity with its id and its comment flag.
                    if (circleList.get(pos).getHasimagetext()==1){
                        intent.setClass(getContext(), TuWenDetailActivity.class);
                        intent.putExtra("send_int", circleList.get(pos).getId());
                        intent.putExtra("send_string", circleList.get(pos).getCancomment());
                    }else {
                          // For video rows, only a showmode of "landscape" picks the landscape
                          // barrage screen. Anything else, including null, opens the portrait one.
                          if("landscape".equals(circleList.get(pos).getShowmode())){
                              intent.setClass(getContext(), BarrageLiveActivity.class);
                          }else {
                              intent.setClass(getContext(), BarrageLivePortraitActivity.class);
                          }
                        intent.putExtra("send_int", circleList.get(pos).getId());
                    }
                    startActivity(intent);
                }

            }
        });
        // The wrapper, not mAdapter, is installed on the RecyclerView, so the footer can be
        // appended after the rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // onLoadMore fires from scrolling. It requests the next page, then shows the footer as a
        // loading indicator.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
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
        // Each request is signed. The timestamp from DateUtil and the app's API token are joined
        // and hashed by StringUtil.md5 together with a random uuid that AppUtils also stores in
        // params. The timestamp itself goes in "time".
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        params.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(time)
                .append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        params.put("time", time);
        // bindToLifecycle ties the request to the fragment's lifecycle. Network work runs on the
        // io scheduler, and the handlers run on the main thread, where they touch views.
        RetrofitHelper.getTuWenLiveAPI().getgllist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       TuWenList baseBean = (TuWenList) response;
                                       // Status 1 replaces the whole list, and null data with
                                       // status 1 leaves the list empty. Any other status keeps
                                       // the current rows and shows the server message as a toast.
                                       if (baseBean.getStatus() == 1) {
                                           circleList.clear();
                                           if (baseBean.getData() != null) {
                                               circleList.addAll(baseBean.getData());
                                           }
                                       } else {
                                           ToastHelper.showToastShort("" + baseBean.getMessage());
                                       }
                                   }
                                   // Runs for null responses too, so the refresh indicator and the
                                   // spinner are cleared after every emission.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On error the list keeps its old rows. finishLoadData still
                                   // ends the refresh state so touches are accepted again, and
                                   // showLoadFail is called after it.
                                   finishLoadData();
                                   hideProgressBar();
                                   showLoadFail();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   hideProgressBar();
                               }
                           }

                );
    }


    public void loadMoreData() {
        // With an empty list there is no id to page from, so nothing is requested.
        if (circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            StringBuilder sb = AppUtils.newStringBuilder(time);
            // Signs this request through AppUtils.putSignedParam, using the same time, uuid and
            // "apitoken" inputs that loadData uses inline.
            AppUtils.putSignedParam(sb, uuid, map, "apitoken", "time", time);
            // 当前数据的最后一个id
            map.put("id", ((TuWenList.TuWenData)AppUtils.getFromEnd(circleList, -1)).getId());
            // The sid parameter is added only when a user is signed in.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(map, "sid");
            }

            RetrofitHelper.getTuWenLiveAPI().getgllistmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           TuWenList baseBean = (TuWenList) response;
                                           // Any status other than 1 appends nothing and keeps the
                                           // footer. Example with PAGE_SIZE 8: a page of 5 rows is
                                           // appended and the footer removed, which ends paging,
                                           // while a page of 8 rows is appended and the footer
                                           // kept for the next scroll.
                                           if (baseBean.getStatus() == 1) {
                                               if (baseBean.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else if (baseBean.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                                   circleList.addAll(baseBean.getData());
                                               } else {
                                                   circleList.addAll(baseBean.getData());
                                               }
                                           }
                                       }
                                       // Runs even when the response is null or its status is not
                                       // 1, so the spinner and footer are hidden after every
                                       // emitted result.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Errors leave circleList unchanged and do not notify the
                                       // adapter.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }

                    );
        }
    }

}
