/*
 * Shows search results for a keyword and lets the user narrow them with a second term. loadData
 * sends a signed request with the keyword (title) and the refine term (phone) and replaces the
 * first page of newsList. Scrolling to the end calls loadMoreData, which appends a page keyed from
 * an item at the list's end. newsList is the same object the ShopListAdapter reads through the
 * HeaderFooterViewAdapter wrapper, so every change must be followed by notifyDataSetChanged. seach
 * starts a new keyword and clears the refine term, while the search bar opens SearchDialog to set
 * one.
 */
package com.smart.core.newlife;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.smart.core.tools.DisplayUtil;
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

public class NewLifeSearchFragment extends RxLazyFragment {
    /**
     * A load-more response shorter than this counts as the last page: for example 3 items (< 5)
     * hides and removes the footer.
     */
    private static final int PAGE_SIZE = 5;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while true, the touch listener set in
     * SetRecycleNoScroll consumes touches so the list cannot be scrolled mid-reload.
     */
    private boolean mIsRefreshing = false;

    /**
     * title is sent as "key" and phone as "resultkey"; both start empty, so the first load has no
     * refine term.
     */
    private String title = "";
    private String phone="";

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.top_search)
    public TextView top_search;
    @BindView(R.id.top_search_layout)
    public RelativeLayout top_search_layout;

    /**
     * Footer holding the load-more indicator, created in createLoadMoreView and kept hidden except
     * while a next page is loading.
     */
    private View loadMoreView = null;


    private ShopListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    /**
     * This one instance is handed to ShopListAdapter, so it is only changed in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<NewLifeData.NewLifeItem> newsList = new ArrayList<>();

    public NewLifeSearchFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newlife_search;
    }


    public static NewLifeSearchFragment newInstance() {
        NewLifeSearchFragment fragment = new NewLifeSearchFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before reloading so touches on the list are blocked; the load-more
                // listener's count is then reset because the list is rebuilt from the first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });


        showProgressBar();
        loadData();
        createSearchView();

        isInit = true;

    }

    @Override
    public void loadData() {
        // The same time string goes into the signature and is also sent as "time".
        String currentTime = DateUtil.getTempDate();

        HashMap<String, Object> paramsMap = new HashMap<>();
        // A fresh random uuid is put under "uuid" for each request and is also passed into the
        // signed "apitoken" value.
        String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(currentTime), uuid, paramsMap, "apitoken", "time", currentTime);


        paramsMap.put("key", title);
        paramsMap.put("resultkey",phone);

        // The request runs on the io scheduler and its result is handled on the main thread;
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitHelper
                .getLifeAPI()
                .lifesearchinfolist(paramsMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            ShopMoreData data = (ShopMoreData) obj;

                            // Status 1 replaces the list with the results. Any other status
                            // empties it, and the search bar stays visible only if a refine term
                            // is set, so a refine term that found nothing can still be changed.
                            if(data.getStatus()==1){
                                newsList.clear();
                                newsList.addAll(data.getData());
                                top_search_layout.setVisibility(View.VISIBLE);
                            }else{
                                newsList.clear();
                                if(TextUtils.isEmpty(phone)){
                                    top_search_layout.setVisibility(View.GONE);
                                }else{
                                    top_search_layout.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        // Runs for every response, including a null one, so the spinner and the
                        // refresh indicator always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list keeps its previous contents; only the loading state is
                        // cleared.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Runs only with a non-empty list, since the next page is keyed from an item already in
     * newsList.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();

            String currentTime = DateUtil.getTempDate();

            HashMap<String, Object> paramsMap = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(currentTime), uuid, paramsMap, "apitoken", "time", currentTime);


            paramsMap.put("key", title);
            // The "id" value is built by AppUtils helpers from the refine term and the id of the
            // item AppUtils.getFromEnd takes from newsList.
            paramsMap.put("id", AppUtils.putParamAndNewStringBuilder(paramsMap, "resultkey", phone).append(((NewLifeData.NewLifeItem) AppUtils.getFromEnd(newsList, -1)).getId()).append("").toString());


            RetrofitHelper
                    .getLifeAPI()
                    .lifesearchinfomore(paramsMap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (obj != null) {
                                ShopMoreData data = (ShopMoreData) obj;

                                if(data.getStatus()==1) {
                                    // A short page means the server has nothing more, so the
                                    // footer is removed and no loading indicator appears on later
                                    // scrolls.
                                    if (data.getData().size() < PAGE_SIZE) {

                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();

                                    }
                                    // Appended to the shared list; finishLoadMoreData then
                                    // refreshes the adapter.
                                    newsList.addAll(data.getData());
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the list is left as it was, and the footer and spinner
                            // are hidden.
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


    /**
     * Also used after a refresh or new search, and puts the footer back if the previous query's
     * last page removed it.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The check on the footer count keeps loadMoreView from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    /**
     * mProgress is null once the views are unbound, so the check avoids touching it after the view
     * is gone.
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

    /**
     * The list adapter is wrapped before the footer is created, because createLoadMoreView adds
     * the footer to the wrapper.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ShopListAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the detail screen for the id of the tapped item in newsList.
                NewsUtil.GoNewLifeActivity(getContext(), newsList.get(position).getId());
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

    }

    /**
     * Returning true consumes the touch, so the list ignores gestures while mIsRefreshing is set.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });

    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {

        // Inflated with the RecyclerView as parent only for its layout params; attachToRoot is
        // false because the wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * A new keyword drops any refine term and clears its label before the first page is reloaded.
     */
    public void seach (String title){
        this.title = title;
        this.phone = "";
        if(top_search!=null){
            top_search.setText("");
        }
        loadData();

    }

    private void createSearchView(){
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        double factor=0.6; // 按比例缩放
        // Scales the icon to 60% of its intrinsic size, truncated to int: for example 40x40
        // becomes 24x24.
        drawable.setBounds(0, 0,(int)(factor*drawable.getIntrinsicWidth()),(int)(factor*drawable.getIntrinsicHeight())); //设置边界
        top_search.setCompoundDrawables(drawable,null, null, null);
        top_search.setText("");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)top_search_layout.getLayoutParams();
        layoutParams.setMargins(0, 0,  DisplayUtil.dp2px(getContext(),0), 0);
        top_search_layout.setLayoutParams(layoutParams);
        top_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's life_search field loses focus before the dialog opens.
                if (getContext() instanceof NewLifeActivity) {
                    ((NewLifeActivity) getContext()).life_search.clearFocus();
                }
                SearchDialog dialog = new SearchDialog("在结果中查找", new SearchDialog.SendListener() {
                    @Override
                    public void sendComment(String msg) {
                        // The dialog's text becomes the refine term, is shown in the bar, and the
                        // first page is reloaded with the same keyword.
                        phone=msg+"";
                        top_search.setText(phone+"");
                        loadData();

                    }
                });
                dialog.show(getChildFragmentManager(), "search");
            }
        });
    }
}
