/*
 * A searchable, deletable list of supporters, shown in a RecyclerView whose header holds a search
 * box. Every change to the box text stores the new keyword in phone and calls loadData, which
 * sends a signed request and replaces newsList only if the keyword is still current when the
 * response arrives. Deleting goes through a confirmation dialog and then Deleteitem, which removes
 * the row only when the server returns status 1. Swipe-to-refresh sets mIsRefreshing, which blocks
 * all touches on the list until finishLoadData clears it. lazyLoad decides whether the first load
 * runs at once or waits for the isLoaded/isUserVisible flags.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimAdvSearchFragment extends RxLazyFragment {

    /**
     * These views are assigned by SimAdvSearchFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.recycle) public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress) public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;


    /**
     * Always hidden in finishCreateView; nothing else in this class shows it.
     */
    @BindView(R.id.add_interview) public ImageView add_interview;

    private static final int PAGE_SIZE = 8;//每页个数


    /**
     * 全局变量与标识位
     */

    private int preCount = 0;
    /**
     * Set true by the first loading branch of lazyLoad; after that, visible lazyLoad calls go to
     * finishLoadData instead of loading again.
     */
    private boolean isInit = false;             //用户第一次创建fragment
    /**
     * Set true by swipe-to-refresh; while it is true the touch listener from SetRecycleNoScroll
     * consumes every touch on the list, and finishLoadData sets it back to false.
     */
    private boolean mIsRefreshing = false;      //控制是否可滑动


    /**
     * 列表容器
     */
    private View headView = null;   //页头
    private View loadMoreView = null;    //上拉加载提示
    private GuiderListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The backing list given to GuiderListAdapter; adapter positions index straight into it,
     * loadData replaces its contents and Deleteitem removes single entries.
     */
    private List<AdminInfo.Supporters> newsList = new ArrayList<>();

    /**
     * When false, as from newInstance(false), lazyLoad loads on every call regardless of the
     * visibility flags.
     */
    private boolean islazyload = true;
    /**
     * Holds the current search keyword. The text watcher updates it, loadData sends it as
     * "keyword", and responses are checked against it.
     */
    private String phone = "";








    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider_sim;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before lazyLoad, because loadData's callbacks and finishLoadData use
        // mHeaderFooterViewAdapter, which is created here.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if(mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // With islazyload false the first branch of lazyLoad runs regardless, so the list starts
        // loading as soon as the view is created.
        isLoaded = true;
        lazyLoad();

        add_interview.setVisibility(View.GONE);
    }


    /**
     * Called by the scroll listener; it fetches nothing and only hides and removes the footer.
     * finishLoadData adds the footer back when the footer list is empty.
     */
    public void loadMoreData() {
        //加载列表完成后，将底部加载提示条显示或者移除。
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();




        mHeaderFooterViewAdapter.notifyDataSetChanged();



        //这句话不知道认为应该放哪里比较好。
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    /**
     * Builds a uuid/time/sid signed parameter map like loadData, adds the item id, and on status 1
     * removes the item from newsList and the adapter.
     */
    private void Deleteitem(int position) {
        showProgressBar();
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, String> hashMap = new HashMap<>() ;
        String uuid = AppUtils.putRandomUuid(hashMap,"uuid");
        String sid = String.valueOf(AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeStamp), uuid, hashMap, "apitoken", "time", timeStamp));

        // The item is captured now so that the success callback can find it again by identity
        // rather than trusting a position that may be stale.
        final AdminInfo.Supporters item = newsList.get(position);
        StringBuilder id = new StringBuilder().append(item.getId()).append("");

        //开始请求数据
        hashMap.put("id", AppUtils.putAndNewBuilder(hashMap, "sid", sid).append(id).toString());

        RetrofitHelper.GetAdvanceAPI().delsupport(hashMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            //处理网络返回的信息
                    hideProgressBar();
                       BaseInfo info= o;
                    if (info.getStatus() == 1) {
                        ToastHelper.showToastShort("删除成功");
                        // A search response may replace newsList while this request is in flight;
                        // indexOf then returns -1 and nothing is removed, instead of deleting
                        // whatever row now sits at the old position.
                        int index = newsList.indexOf(item);
                        if (index >= 0) {
                            newsList.remove(index);
                            mAdapter.notifyItemRemoved(index);
                        }
                    }
                    else{
                        // Any status other than 1 shows the server's message through AppUtils and
                        // leaves the list unchanged.
                        AppUtils.showMessageToast(info,new StringBuilder(),"");
                    }

                        },

                        //处理调用错误
                        throwable -> {
                            // On a network or parse failure the list is left as it was and only a
                            // toast is shown.
                            hideProgressBar();
                            ToastHelper.showToastShort("删除失败，请稍后重试");

                        }, () -> {
                        }
                );
    }


    /**
     * Returning true from onTouch consumes the event, so scrolls and taps never reach the list
     * while mIsRefreshing is true.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索框模块
     */


    private TransitionSet mSet;
    private EditText top_search;
    private TextView mian_search;
    private AutoHintLayout top_search_layout;
    /**
     * Runs when mian_search is tapped. Clearing the text fires the TextWatcher; if a keyword was
     * set, phone becomes "" and loadData runs an unfiltered search. The right margin goes to 0 and
     * mian_search is hidden, with a 300 ms AutoTransition.
     */
    private void expand() {


        top_search.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0, 0,0 , 0);
        top_search_layout.setLayoutParams(layoutParams);
        mian_search.setVisibility(View.GONE);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        // setLayoutParams only takes effect on the next layout pass, so a transition begun here
        // still animates the margin change.
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.support_seach);
        // The icon is drawn at 47% of its width and 50% of its height; a 40x40 drawable gets
        // bounds 18x20, because 40 * 0.47 = 18.8 is truncated.
        drawableLeft.setBounds(0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.47), (int) (drawableLeft.getIntrinsicHeight() * 0.50));
        top_search.setCompoundDrawables(drawableLeft, null, null, null);
    }


    /**
     * Runs when the search field gains focus. It reserves a 45dp right margin and shows
     * mian_search in that space, animated with the same 300 ms transition.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(),45), 0);
        top_search_layout.setLayoutParams(layoutParams);
        mian_search.setVisibility(View.VISIBLE);
        //AutoTransition为淡入淡出,fade为渐变
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.support_seach);
        drawableLeft.setBounds(0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.47), (int) (drawableLeft.getIntrinsicHeight() * 0.50));
        top_search.setCompoundDrawables(drawableLeft, null, null, null);
    }
    /**
     * Uses mHeaderFooterViewAdapter at the end, so it must be called after that adapter is created
     * in initRecyclerView.
     */
    private void createHeadView() {
        //添加头部视图

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach_guider_sim, mRecyclerView, false);
        top_search = headView.findViewById(R.id.top_search);
        top_search_layout = headView.findViewById(R.id.top_search_layout);
        mian_search = headView.findViewById(R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus does not call reduce, because the focus listener only acts when
                // focus is gained.
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
            }
        });

        Drawable drawableLeft = getResources().getDrawable(R.drawable.support_seach);
        drawableLeft.setBounds(0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.47), (int) (drawableLeft.getIntrinsicHeight() * 0.50));
        top_search.setCompoundDrawables(drawableLeft, null, null, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // A margin of 0dp matches the expanded layout, so the header starts in the state that
        // expand produces.
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(),0), 0);
        top_search_layout.setLayoutParams(layoutParams);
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
                // Each changed keystroke starts its own request, and only a response for the
                // current keyword replaces the list.
                if (!phone.equals(s.toString())) {
                        phone = s.toString();
                        loadData();
                }
            }
        });


        // Added to the wrapping adapter, so the search box scrolls as the first row of the list.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    private void createLoadMoreView() {
        //添加载入提示视图
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden; finishLoadData adds it back to the adapter but does not make
        // it visible.
        loadMoreView.setVisibility(View.GONE);
    }
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The order matters: the item adapter over newsList is wrapped in HeaderFooterViewAdapter and
     * set on the list, then the header and footer are added, and finally the scroll and touch
     * listeners are attached.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAdapter = new GuiderListAdapter(mRecyclerView, newsList, new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // The dialog opens only when CommonUtil.isFastClick() returns true; other taps are
                // ignored.
                if (!CommonUtil.isFastClick()) {
                    return;
                }
                final AdminInfo.Supporters item = newsList.get(position);
                new AlertDialog.Builder(getContext()).setMessage(AppUtils.newStringBuilder("确认删除").append(item.getName()).append("吗？").toString())
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // The index is looked up again when the user confirms, because a
                                // search may have replaced newsList while the dialog was open; if
                                // the item is gone, no delete is sent.
                                int index = newsList.indexOf(item);
                                if (index >= 0) {
                                    Deleteitem(index);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onSelectClick(int position) {

            }

            @Override
            public void onAllClick(int position) {
                Intent it = new Intent();
                it.setClass(getContext(), GuiderDetailActivity.class);
                // Passes the supporter id as "send_int" and a fixed 1 as "send_int_string" to
                // GuiderDetailActivity.
                it.putExtra("send_int", newsList.get(position).getId());
                it.putExtra("send_int_string",1);
                startActivity(it);
            }
        }, 1);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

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

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }





    @Override
    public void lazyLoad() {
        // With islazyload false, every call loads. With it true, only the first call that sees
        // isLoaded and isUserVisible both true and isInit false loads. A later call with both true
        // and isInit true just runs finishLoadData. Loading clears isLoaded, so another load needs
        // isLoaded set again.
        if(!islazyload || (isLoaded && isUserVisible && !isInit)){
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }
        else {
            if(isLoaded && isUserVisible && isInit){
                finishLoadData();
            }
        }
    }


    public static SimAdvSearchFragment newInstance(boolean lazyload) {
        SimAdvSearchFragment fragment = new SimAdvSearchFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }
    /**
     * Ends every load, successful or not: it stops the refresh spinner, adds the footer back if
     * loadMoreData removed it, redraws the whole list, hides the progress view and re-enables
     * touches.
     */
    public void finishLoadData() {
        if(mRefreshLayout != null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        //加入上拉加载更多组件
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView != null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // loadData changes newsList without any fine-grained notification, so this full refresh is
        // what makes new results appear.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //这句话不知道认为应该放哪里比较好。
        hideProgressBar();
        mIsRefreshing = false;
    }
    public void showProgressBar() {
        if(mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if(mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }



    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The keyword is copied into a final local so that the response can be compared with phone. A
     * response for an old keyword returns early without touching the list or calling
     * finishLoadData, leaving that work to the newer request.
     */
    @Override
    public void loadData() {
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<>() ;
        String uuid = AppUtils.putRandomUuid(hashMap, "uuid");
        String sid = String.valueOf(AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeStamp), uuid, hashMap, "apitoken", "time", timeStamp));
        //开始请求数据
        hashMap.put("sid", sid);
        hashMap.put("keyword", phone);
        final String keyword = phone;

        RetrofitHelper.GetAdvanceAPI().searchsupporter(hashMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            //处理网络返回的信息

                            if (!keyword.equals(phone)) {
                                return;
                            }
                            // A null response leaves newsList unchanged but still ends the load.
                            if (o != null) {

                                AdminSupporterData supporterdata = o;
                                // Status 1 replaces the list with the returned data, and null data
                                // yields an empty list. Any other status empties the list, so a
                                // failed search shows no rows.
                                if (supporterdata.getStatus() == 1) {
                                    newsList.clear();

                                   if(supporterdata.getData()!=null)
                                    newsList.addAll(supporterdata.getData());

                                }
                                else
                                {
                                    newsList.clear();

                                }

                            }
                            hideProgressBar();
                            finishLoadData();
                        },

                        //处理调用错误
                        throwable -> {
                            // Errors are not checked against the current keyword; they leave the
                            // list unchanged and end the load.
                            hideProgressBar();
                            finishLoadData();
                        }, () -> {
                        }
                );

    }


}
