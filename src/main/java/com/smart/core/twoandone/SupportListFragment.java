/*
 * Shows a searchable list of Mysupportinfo.Support entries in a RecyclerView. The list's adapter
 * is wrapped by HeaderFooterViewAdapter, with a search header on top and a load-more footer at the
 * bottom. finishCreateView builds the list and then calls lazyLoad, which decides whether to run
 * the first loadData. loadData replaces newsList with results for the text typed in the header,
 * and scrolling to the end triggers loadMoreData, which appends to it. Both requests run on the io
 * scheduler and deliver on the main thread, where they update newsList and then call
 * finishLoadData or finishLoadMoreData to refresh the adapter and stop the spinner.
 */
package com.smart.core.twoandone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.cmsdata.model.v1_2.SupportList;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//关爱列表Fragment
public class SupportListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once lazyLoad has issued the first loadData, so later calls on the lazy path only finish
     * loading instead of requesting again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true, the touch listener from
     * SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private SupportListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list shared with SupportListAdapter: loadData clears and refills it, loadMoreData
     * appends to it, and item clicks index into it by position.
     */
    private List<Mysupportinfo.Support> newsList = new ArrayList<Mysupportinfo.Support>();
    /**
     * When false, lazyLoad loads on every call, whatever the visibility; set through newInstance.
     */
    private boolean islazyload = true;
    private EditText top_search;
    private TextView mian_search;
    private TransitionSet mSet;
    private AutoHintLayout top_search_layout;
    /**
     * Current search text from the header field, sent as the "phone" parameter; it starts empty,
     * so the first request sends an empty value.
     */
    private String phone = "";


    /**
     * A load-more page with fewer items than this is taken as the last one, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Undoes reduce: it clears the search text, drops the right margin, hides mian_search and
     * animates the change over 300 ms. Clearing the text fires afterTextChanged, which reloads
     * with an empty phone when the field was not already empty.
     */
    private void expand() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        top_search.setText("");
        params.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(params);
        mian_search.setVisibility(View.GONE);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        // Called after the new params are set but before the next layout pass, so AutoTransition
        // animates from the old bounds to the new ones.
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        // The icon is drawn at 47% of its intrinsic width and 50% of its height, because
        // setCompoundDrawables uses the bounds as given; a 100x80 icon becomes 47x40.
        Drawable drawable = getResources().getDrawable(
                R.drawable.support_seach);
        int dw = (int) (drawable.getIntrinsicWidth() * 0.47f);
        int dh = (int) (drawable.getIntrinsicHeight() * 0.50F);
        drawable.setBounds(0, 0, dw, dh);   //既改变了宽度，也改变了高度
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Runs when the search field gains focus: it calls stop on top_search_layout, sets a 45dp
     * right margin so mian_search can show beside the field, and animates the change.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 45), 0);
        top_search_layout.setLayoutParams(params);
        mian_search.setVisibility(View.VISIBLE);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        Drawable drawable = getResources().getDrawable(
                R.drawable.support_seach);
        int dw = (int) (drawable.getIntrinsicWidth() * 0.47f);
        int dh = (int) (drawable.getIntrinsicHeight() * 0.50F);
        drawable.setBounds(0, 0, dw, dh);   //既改变了宽度，也改变了高度
        top_search.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches on the list stay blocked until finishLoadData
                // clears the flag. resetCurrentCount lets load-more fire again against the
                // replaced list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isLoaded marks the view as ready, which the lazy branches of lazyLoad require.
        isLoaded = true;
        lazyLoad();
    }

    // Blocks touch scrolling of the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Builds the search header and wires three behaviours: tapping mian_search collapses the
     * layout with expand, focusing the field runs reduce, and each text change that differs from
     * phone triggers loadData. It must run after mHeaderFooterViewAdapter exists, since it adds
     * the header to it.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach, mRecyclerView, false);
        top_search = (EditText) headView.findViewById(R.id.top_search);
        top_search_layout = (AutoHintLayout) headView.findViewById(R.id.top_search_layout);
        mian_search = (TextView) headView.findViewById(R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before expand, so the field is not left focused with
                // mian_search hidden; focusing it again runs reduce again.
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
            }
        });
        Drawable drawable = getResources().getDrawable(
                R.drawable.support_seach);
        int dw = (int) (drawable.getIntrinsicWidth() * 0.47f);
        int dh = (int) (drawable.getIntrinsicHeight() * 0.50F);
        drawable.setBounds(0, 0, dw, dh);   //既改变了宽度，也改变了高度
        top_search.setCompoundDrawables(drawable, null, null, null);
        // The right margin starts at 0, so the field spans the full width until it gains focus.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0), 0);
        top_search_layout.setLayoutParams(params);
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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
                // The equality check skips a reload when the text is set to the value it already
                // had, such as expand clearing a field that was already empty.
                if (!phone.equals(s.toString())) {
                    phone = s.toString();
                    loadData();
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added hidden; onLoadMore shows it, and finishLoadMoreData or the error and
     * completion handlers of loadMoreData hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        IBinder binder = view.getWindowToken();
        imm.hideSoftInputFromWindow(binder, 0);
    }

    /**
     * Passing false for islazyload makes lazyLoad request data as soon as it runs, rather than
     * waiting until the fragment is visible.
     */
    public static SupportListFragment newInstance(boolean islazyload) {
        SupportListFragment fragment = new SupportListFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    /**
     * Three cases. When not lazy, every call loads and marks the fragment initialised. When lazy,
     * loaded, visible and not yet initialised, it loads once. When already initialised and
     * visible, it only runs finishLoadData to reset refresh state. Clearing isLoaded after a load
     * keeps the lazy first-load branch from repeating.
     */
    @Override
    public void lazyLoad() {
        if (!islazyload) {
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        } else if (isLoaded && isUserVisible && !isInit) {
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the load-more footer if a short page removed it earlier, so paging can resume
        // after the list is replaced.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag here re-enables touch scrolling on the list.
        mIsRefreshing = false;
    }

    /**
     * Called only after a successful load-more response; it refreshes the rows and hides the
     * footer and spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * The header and footer are created after the HeaderFooterViewAdapter wrapper exists and
     * before the scroll listener is attached, so onLoadMore always has a footer to show.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SupportListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Target_HelperDetailActivity.class);
                // position is used directly as an index into newsList, and the selected entry is
                // passed as a Serializable extra under "send_object".
                intent.putExtra("send_object", (Serializable) newsList.get(position));
                startActivity(intent);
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

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Builds a request with uuid, sid and the current phone, and asks searchsupports for the
     * matching list.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder paramBuilder = AppUtils.newStringBuilder(date);
        String sid = AppUtils.putSignedParamAndGetSid(paramBuilder, uuid, params, "apitoken", "time", date);
        params.put("sid", sid);
        params.put("phone", phone);
        // The phone is captured so that a response is ignored if the text changed before it
        // arrived. For example, a reply for "ab" that returns after phone became "abc" is dropped,
        // and the newer request finishes loading.
        final String requestPhone = phone;
        RetrofitHelper.getSupportAPI()
                .searchsupports(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (!requestPhone.equals(phone)) {
                            return;
                        }
                        // Only status 1 changes the list, and a null data field with status 1
                        // empties it. A null response or another status leaves newsList as it was
                        // but still finishes loading.
                        if (object != null) {
                            SupportList rsv = (SupportList) object;
                            if (rsv.getStatus() == 1) {
                                if (rsv.getData() != null) {
                                    newsList.clear();
                                    if (rsv.getData() != null) {
                                        newsList.addAll(rsv.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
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

    /**
     * Runs only when newsList has items, because the "lid" parameter is read from newsList through
     * AppUtils.getFromEnd.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            StringBuilder paramBuilder = AppUtils.newStringBuilder(date);
            String sid = AppUtils.putSignedParamAndGetSid(paramBuilder, uuid, params, "apitoken", "time", date);
            params.put("sid", sid);
            params.put("phone", phone);
            params.put("lid", ((Mysupportinfo.Support) AppUtils.getFromEnd(newsList, -1)).getId());
            RetrofitHelper.getSupportAPI()
                    .searchsupportsmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object object) throws Exception {
                            if (object != null) {
                                SupportList rsv = (SupportList) object;
                                if (rsv.getStatus() == 1) {
                                    // A null page, or one shorter than PAGE_SIZE (for example 5
                                    // items against 8), ends paging by hiding and removing the
                                    // footer. A short page is still appended.
                                    if (rsv.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (rsv.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(rsv.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion only hide the footer and spinner; they do not
                            // notify the adapter.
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

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
