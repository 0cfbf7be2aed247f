/*
 * Shows a scrolling list of publishers with a search box in its header, pull-to-refresh, paging on
 * scroll and a follow button on each row. The first load comes from lazyLoad, and each pull comes
 * through loadData; both fill newsList. Typing in the header runs searchData, which fills
 * searchList, and loadMoreData pages from whichever list shownList points at. Every request runs
 * on the io scheduler, answers on the main thread and is bound to the fragment lifecycle. The
 * result handlers end in finishLoadData or finishLoadMoreData, which stop the spinners and redraw
 * through the header/footer wrapper adapter. initRecyclerView must run before any load, because
 * the callbacks use mAdapter, mHeaderFooterViewAdapter and loadMoreView.
 */
package com.smart.shifang.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.simultaneousadvance.SwipeItemLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.FaBuUserNewsListActivity;
import com.smart.shifang.adapter.section.SearchPublishListAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RMTSearchFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView          mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout    mRefreshLayout;
    @BindView(R.id.add_interview)
    public ImageView add_interview;

    private int preCount = 0;
    /**
     * Becomes true after the first lazyLoad that actually sends a request, so later lazy calls do
     * not fetch again.
     */
    private boolean isInit = false;
    /**
     * A more-page with fewer than 8 items means the end of the list, and the footer is then
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private boolean                                            mIsRefreshing               =
            false;//blocks list touches while a refresh is running
    private View headView = null;
    private View loadMoreView = null;
    /**
     * Holds the last transition; expand and reduce each replace it with a new 300 ms
     * AutoTransition.
     */
    private TransitionSet mSet;

    private SearchPublishListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * newsList holds the whole list from getpublishlist and searchList holds the search results.
     * shownList is a second reference to one of them, not a copy, and it starts on newsList.
     */
    private List<PublisherList.PublisherData> newsList = new ArrayList<>();
    private List<PublisherList.PublisherData> searchList = new ArrayList<>();
    private List<PublisherList.PublisherData> shownList = newsList;

    /**
     * When true, lazyLoad fetches only once the fragment is loaded and visible; newInstance sets
     * it.
     */
    private boolean islazyload = true;

    /**
     * The last search text seen, sent as "name". It starts empty, so clearing an already empty box
     * searches nothing; typing "ab" one letter at a time searches "a" and then "ab".
     */
    private String phone = "";

    /**
     * These header views are found in createHeadView, so they are null until initRecyclerView has
     * run, and expand, reduce and the refresh listener depend on that.
     */
    private AutoHintLayout top_search_layout;
    private EditText top_search;
    private TextView mian_search;

    /**
     * Clears the query, sets the right margin to 0 so the field takes the header's full width,
     * hides mian_search and animates the change. Clearing the text goes through the TextWatcher,
     * so if a query was typed, searchData also runs with an empty name.
     */
    private void expand() {
        top_search.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        top_search_layout.setLayoutParams(layoutParams);
        mian_search.setVisibility(View.GONE);

        AutoTransition mAutoTransition = new AutoTransition();
        mSet = mAutoTransition;
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        // Scales the icon to 47% of its width and 50% of its height; setCompoundDrawables draws
        // with these bounds. A 40×40 icon becomes 18×20, because 40×0.47 = 18.8 is truncated.
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.47),(int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Runs when the field gains focus: it stops top_search_layout, keeps 45 dp free on the right
     * for mian_search and shows that button, animated like expand.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0,0,DisplayUtil.dp2px(getContext(),45.0F),0);
        top_search_layout.setLayoutParams(layoutParams);

        mian_search.setVisibility(View.VISIBLE);
        AutoTransition mAutoTransition = new AutoTransition();
        mSet = mAutoTransition;
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.47),(int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable,null,null,null);

    }

    /**
     * initRecyclerView goes first because the refresh listener and lazyLoad use the adapters and
     * header views it creates. isLoaded is set true just before lazyLoad, so the lazy check can
     * pass once the fragment is visible.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        this.mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        this.mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mIsRefreshing blocks touches on the list until finishLoadData clears it. The
                // setText("") call also starts searchData through the TextWatcher if a query was
                // typed, so the list request and the search request can both run.
                mIsRefreshing = true;
                top_search.setText("");
                loadData();
                // The listener exists once initRecyclerView has run; its count is reset only after
                // loadData has started the request.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        this.isLoaded = true;
        lazyLoad();

        add_interview.setVisibility(View.GONE);
    }

    /**
     * Returning true from onTouch consumes the event, so while mIsRefreshing is true the
     * RecyclerView gets no scrolls or taps.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles following for one row. It sends type "0" when the row is already followed and "1"
     * otherwise. On status 1 it updates the model and the row's button in place without notifying
     * the adapter. Any other status shows the server message, a null result does nothing, and an
     * error shows a network toast.
     */
    private void StartCare(SearchPublishListAdapter.SearchPublishListViewHolder holder, PublisherList.PublisherData xrt_model) {
        String nowTime = DateUtil.getTempDate();

        HashMap<String, String> params = new HashMap<>();

        String uuid = AppUtils.putRandomUuid(params, "uuid");

        StringBuilder idBuilder = AppUtils.putSignedAndNewBuilder(AppUtils.builderOf(nowTime), uuid, params, "apitoken", "time", nowTime);

        // The id parameter is the builder returned by AppUtils followed by the item id; appending
        // "" adds nothing.
        idBuilder.append(xrt_model.getId());
        idBuilder.append("");
        params.put("id", idBuilder.toString());

        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: isFollow 1 gives type "0", and after a success isFollow becomes 0 and the
        // button shows the "+关注" style again.
        final String type = (xrt_model.getIsFollow() == 1) ? "0" : "1";
        params.put("type", type);
        RetrofitHelper.getActionAPI().follow(params).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                if (t != null) {
                    BaseInfo baseinfo = (BaseInfo) t;
                    if (baseinfo.getStatus() == 1) {
                        if (type.equals("0")) {
                            xrt_model.setIsFollow(0);
                            holder.tv_guanzhu.setText("+关注");
                            holder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                            holder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            xrt_model.setIsFollow(1);
                            holder.tv_guanzhu.setText("已关注");
                            holder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                            holder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                        }
                    } else {
                        ToastHelper.showToastShort(baseinfo.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Inflates the search header. It must run after mHeaderFooterViewAdapter exists, because its
     * last step adds the header to that adapter.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach_topic, mRecyclerView, false);
        top_search = headView.findViewById(R.id.top_search);
        top_search.setHint("请输入名称查询");
        top_search_layout = headView.findViewById(R.id.top_search_layout);
        mian_search = headView.findViewById(R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button drops focus and hides the keyboard, then widens the field and reloads
                // the whole list.
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
                loadData();
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);

        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.47),(int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable,null,null,null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // The starting margin is 0 dp, the same as the expanded state; reduce switches it to 45
        // dp.
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0.0F), 0);
        top_search_layout.setLayoutParams(layoutParams);
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus changes the layout; losing focus leaves it, and only the
                // button expands it again.
                if(hasFocus){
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

                // Comparing with phone skips a request when the text has not really changed, such
                // as setText("") on an empty box.
                if(!phone.equals(s.toString())){
                    phone = s.toString();
                    searchData();
                }

            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added hidden; onLoadMore shows it while a page is loading.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);

        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard using the token of the activity window's decor view.
     */
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
    }

    /**
     * Both values are set on the new instance before it is attached, so lazyLoad reads islazyload
     * as given here.
     */
    public static RMTSearchFragment newInstance(boolean islazyload) {
        RMTSearchFragment fragment = new RMTSearchFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Searches publishers by the current phone text using signed parameters. On status 1 with
     * data, searchList is replaced and handed to the adapter. Any other status empties searchList
     * but leaves the adapter's data alone. The error handler only hides the progress bar.
     */
    private void searchData() {
        String nowTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();

        String uuid = AppUtils.putRandomUuid(params, "uuid");

        params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.builderOf(nowTime), uuid, params, "apitoken", "time", nowTime));
        params.put("name", phone);
        RetrofitHelper.getFaBuAPI().searchpublishlist(params).compose(this.<PublisherList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (obj != null) {
                    PublisherList response = (PublisherList) obj;
                    if (response.getStatus() == 1) {
                        // Clearing first stops results from one query piling up under the next.
                        searchList.clear();
                        if (response.getData() != null) {
                            searchList.addAll(response.getData());
                            mAdapter.setData(searchList);
                            // An empty query lists every publisher, so the whole list's next page
                            // follows it. A real query has no next page of its own.
                            shownList = phone.isEmpty() ? searchList : newsList;
                        }
                    } else {
                        searchList.clear();
                    }
                }
                finishLoadData();
                hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressBar();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * With islazyload false, every call shows the spinner and loads. With it true, a load happens
     * only when isLoaded and isUserVisible are true and isInit is false. The first visible call
     * after finishCreateView loads and then sets isLoaded false and isInit true, so the next call
     * returns at once. finishLoadData runs instead of a load only if all three flags are true
     * again.
     */
    @Override
    public void lazyLoad() {
        if (this.islazyload) {
            if (!this.isLoaded || !this.isUserVisible || isInit) {
                if (this.isLoaded && this.isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        this.showProgressBar();
        loadData();
        // loadData only sends the request, so these flags mark a request as sent, not finished.
        this.isLoaded = false;
        this.isInit = true;
    }

    /**
     * Redraws every row, header and footer through the wrapper adapter.
     */
    public void SetStyle() {
        this.mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the pull spinner and puts the footer back if loadMoreData removed it at the end of the
     * list, so paging works again after a reload. It then redraws, hides the progress bar and
     * unblocks touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

    }

    /**
     * Requires loadMoreView, so it may only run after initRecyclerView.
     */
    public void finishLoadMoreData() {

         mHeaderFooterViewAdapter.notifyDataSetChanged();
         loadMoreView.setVisibility(View.GONE);
         hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider_sim;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

    }

    /**
     * The adapter starts on newsList and is wrapped so the header and footer can be added. The
     * wrapper must exist before createHeadView and createLoadMoreView, which add to it. The swipe
     * touch listener handles swipeable rows.
     */
    public void initRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(layoutManager);

        SwipeItemLayout.OnSwipeItemTouchListener mSwipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        this.mRecyclerView.addOnItemTouchListener(mSwipeTouchListener);

        // A follow tap passes the row's holder to StartCare so the button updates in place. A row
        // tap opens FaBuUserNewsListActivity with the id, name and logo as "send_int",
        // "send_title" and "send_string".
        this.mAdapter = new SearchPublishListAdapter(mRecyclerView, this.newsList, new SearchPublishListAdapter.MyCareClickListener() {
            @Override
            public void onCareClick(SearchPublishListAdapter.SearchPublishListViewHolder holder, PublisherList.PublisherData xrt_model) {
                StartCare(holder, xrt_model);
            }

            @Override
            public void onItemClick(PublisherList.PublisherData xrt_model) {
                Intent iNewsList = new Intent();
                iNewsList.putExtra("send_int", xrt_model.getId());
                iNewsList.putExtra("send_title", xrt_model.getName());
                iNewsList.putExtra("send_string", xrt_model.getLogo());
                iNewsList.setClass(getActivity(), FaBuUserNewsListActivity.class);
                startActivity(iNewsList);
            }
        });
        this.mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        this.mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        createHeadView();
        createLoadMoreView();

        // The request is sent first and the footer shown after. finishLoadMoreData, or the error
        // or completion handler, hides it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        this.mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Fetches the whole list. On status 1 with data it replaces newsList and points shownList back
     * to it. The error path also calls finishLoadData, so a pull still ends and touches are
     * unblocked.
     */
    @Override
    public void loadData() {
        String nowTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();

        String uuid = AppUtils.putRandomUuid(params, "uuid");

        params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.builderOf(nowTime), uuid, params, "apitoken", "time", nowTime));

        RetrofitHelper.getFaBuAPI().getpublishlist(params).compose(this.<PublisherList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (obj != null) {
                    PublisherList response = (PublisherList) obj;
                    if (response.getStatus() == 1) {
                        newsList.clear();
                        if (response.getData() != null) {
                            newsList.addAll(response.getData());
                            mAdapter.setData(newsList);
                            shownList = newsList;
                        }
                    } else {
                        newsList.clear();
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
     * Loads the whole list's next page after the last item already in shownList. The size check
     * keeps getFromEnd away from an empty list, and with no items no request is sent.
     */
    public void loadMoreData() {
        // The list is captured so the answer is appended to the list that was paged, even if a
        // search moves shownList while the request is out.
        final List<PublisherList.PublisherData> pageList = shownList;
        if (pageList.size() > 0) {
            showProgressBar();
            String nowTime = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();

            String uuid = AppUtils.putRandomUuid(params, "uuid");

            StringBuilder plidBuilder = AppUtils.putAndNewBuilder(params, "sid",
                    AppUtils.putSignedParamAndGetSid(AppUtils.builderOf(nowTime), uuid, params, "apitoken", "time", nowTime));

            // plid carries the id of the item getFromEnd picks.
            plidBuilder.append(((PublisherList.PublisherData) AppUtils.getFromEnd(pageList, -1)).getId());
            plidBuilder.append("");
            params.put("plid", plidBuilder.toString());

            RetrofitHelper.getFaBuAPI().getpublishlistmore(params).compose(this.<PublisherList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (obj != null) {
                        PublisherList response = (PublisherList) obj;
                        if (response.getStatus() == 1) {
                            //if return true and return data is less than PAGE_SIZE,we need remove loading view.
                            if (response.getData().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                // Removing the footer ends paging until finishLoadData adds it
                                // back after the next full load.
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            // New items are appended to the list that this request paged.
                            pageList.addAll(response.getData());
                        }
                    }
                    // Runs on any answer, whether or not the status was 1, so the footer is hidden
                    // and the list redrawn each time.
                    finishLoadMoreData();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // With a completing stream this runs after the success handler, so the footer
                    // and progress bar are hidden again, which does no harm.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            });
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The null check covers calls made after the views were unbound.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


}
