/*
 * Shows a searchable list of supporters that the user picks from. A search-field header and a
 * load-more footer are added through a wrapping header/footer adapter. Each new keyword typed into
 * the header, each pull-to-refresh and the first lazyLoad call loadData(). It sends a signed
 * search request off the main thread, refills the shared newsList on the main thread, and ends in
 * finishLoadData(), which restores the footer and stops the spinners. While a refresh runs,
 * touches on the list are consumed, and tapping an entry hands that supporter to the hosting
 * SelectGuiderActivity.
 */
package com.smart.core.simultaneousadvance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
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

public class SimAdvGuiderSelectFragment extends RxLazyFragment {
    private static  final int PAGE_SIZE = 8;
    private int preCount = 0;
    private AutoHintLayout top_search_layout;
    private EditText top_search;
    private TextView mian_search;
    private TransitionSet mSet;
    private boolean isInit = false;
    /**
     * Set true by pull-to-refresh and cleared in finishLoadData(); while true, the touch listener
     * from SetRecycleNoScroll() makes the list ignore touches.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.add_interview)
    public ImageView add_interview;
    /**
     * When false, lazyLoad() loads at once without waiting for visibility.
     */
    private boolean islazyload = true;
    private View headView = null;
    private View loadMoreView = null;
    private GuiderSelectAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list object is given to the adapter, so loadData() clears and refills it in place
     * rather than replacing it; onAllClick reads from it by index.
     */
    private List<AdminInfo.Supporters> newsList = new ArrayList<>();
    // current search keyword
    private String phone = "";

    /**
     * Runs when the scroll listener reaches the end of the list. It fetches nothing more; it hides
     * and removes the footer and stops the spinner. finishLoadData() re-adds the footer on the
     * next load.
     */
    public void loadMoreData() {

        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

    @Override
    public void finishCreateView(Bundle state) {
        // This must come first, because the refresh listener and lazyLoad() below reach
        // mHeaderFooterViewAdapter, which only initRecyclerView() creates.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marks the view as created, which is one of the conditions lazyLoad() checks before its
        // first load.
        isLoaded = true;
        lazyLoad();
        add_interview.setVisibility(View.GONE);
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, which is why initRecyclerView() calls it
     * only after building the adapter.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach_guider_sim, mRecyclerView, false);

        top_search = (EditText) headView.findViewById(R.id.top_search);

        top_search_layout = (AutoHintLayout) headView.findViewById(R.id.top_search_layout);
        mian_search = (TextView) headView.findViewById(R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        // The icon is shrunk to 47% of its width and 50% of its height: a 40x40 drawable gets
        // bounds 18x20 (40 * 0.47 = 18.8, truncated). setCompoundDrawables uses these bounds as
        // set.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47),
                (int) (drawable.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // The search field starts with no right margin, the same layout expand() produces;
        // reduce() widens the margin to make room for mian_search.
        lp.setMargins(0,0, DisplayUtil.dp2px(getContext(),0),0);
        top_search_layout.setLayoutParams(lp);

        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the field narrows it and shows mian_search; tapping mian_search clears
                // focus and widens it again.
                if(hasFocus) {
                    reduce();
                }
            }
        });

        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request is sent only when the text really differs from the current keyword. So
                // expand() clearing the field reloads the unfiltered list only if a keyword was
                // set. Fast typing can send several requests, and loadData() drops replies for
                // outdated keywords.
                if (!phone.equals(s.toString())) {
                        phone = s.toString();

                    loadData();
                }

            }
        });

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void expand(){
        // Clearing the text resets the keyword through the TextWatcher, so closing the search also
        // brings back the full list.
        top_search.setText("");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(lp);
        mian_search.setVisibility(View.GONE);
        AutoHintLayout sceneRoot = top_search_layout;
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(sceneRoot,mSet);

        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        drawable.setBounds(0, 0,(int) (drawable.getIntrinsicWidth() * 0.47),
                (int) (drawable.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    private void reduce(){
        top_search_layout.stop();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // The 45 dp right margin leaves space for the mian_search view shown on the next line.
        lp.setMargins(0, 0, DisplayUtil.dp2px(getContext(),45), 0);
        top_search_layout.setLayoutParams(lp);
        mian_search.setVisibility(View.VISIBLE);

        AutoHintLayout sceneRoot = top_search_layout;
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(sceneRoot,mSet);

        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        drawable.setBounds(0, 0,(int) (drawable.getIntrinsicWidth() * 0.47),
                (int) (drawable.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while mIsRefreshing is true.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Passing false makes the fragment load as soon as lazyLoad() is first called, instead of
     * waiting until it is visible.
     */
    public static SimAdvGuiderSelectFragment newInstance(boolean lazyload) {

        SimAdvGuiderSelectFragment fragment = new SimAdvGuiderSelectFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }

    private void hideSoftKeybord(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
    }


    /**
     * RecyclerView
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GuiderSelectAdapter(mRecyclerView, newsList, new GuiderSelectAdapter.GuiderSelectClickListener() {
            @Override
            public void onItemDeleteClick(int i) {
            }

            // The context is cast to SelectGuiderActivity, so this fragment only works inside that
            // activity; i is used directly as an index into newsList.
            @Override
            public void onAllClick(int i) {
                ((SelectGuiderActivity) getContext()).ShowText(newsList.get(i));
            }
        }, 1);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

            }
        });

        // The header/footer adapter wraps mAdapter and is set on the list before the header and
        // footer views are created, because both are added to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }



    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        // Loads when lazy loading is off, or once the view is created and visible for the first
        // time; isInit blocks repeat loads. Example: with islazyload true and the page visible,
        // the first call loads; a later call with isLoaded true again only runs finishLoadData().
        if ((!islazyload) || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Clearing isLoaded makes later calls skip both branches until isLoaded is set true
            // again.
            isLoaded = false;
            isInit = true;
        } else {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
        }

    }
    public void SetStyle() {
        this.mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shared end of the success and error paths, so the refresh indicator, footer and spinner are
     * reset whether or not the request worked.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is re-added only when none is present, which undoes loadMoreData() without
        // adding a second copy.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider_sim;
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


    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String,Object>  map = new HashMap<>();
        // The request carries a generated uuid, whose returned value serves as the apitoken in the
        // signature built from the current time; the signature goes in as sid and the keyword as
        // keyword.
        String apitoken=AppUtils.putRandomUuid(map, "uuid");
        String sign =AppUtils.putSignedParamAndGetSid(AppUtils.builderOf(time), apitoken, map, "apitoken", "time", time);
        map.put("sid", sign);
        map.put("keyword", phone);
        // The keyword is captured at request time so the reply can be checked against the current
        // keyword once it arrives.
        final String keyword = phone;
        // The call runs on the io scheduler, and its results arrive on the main thread because the
        // callbacks change views. bindToLifecycle ties the subscription to the fragment's
        // lifecycle.
        RetrofitHelper.GetAdvanceAPI().searchsupporter(map).compose(this.<AdminSupporterData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        // Responses for a keyword that is no longer current are ignored.
                        if (!keyword.equals(phone)) {
                            return;
                        }

                        // A null reply leaves the list as it was, while any status other than 1
                        // empties it so earlier results do not stay on screen.
                        if (data != null) {
                            AdminSupporterData msg1 = (AdminSupporterData) data;
                            if(msg1.getStatus() == 1){  // 查询到用户了
                                newsList.clear();
                                if(msg1.getData() != null) {
                                    newsList.addAll(msg1.getData());
                                }
                            }else{
                                newsList.clear();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps its previous contents; only the loading state
                        // is reset.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }
                );

    }
}
