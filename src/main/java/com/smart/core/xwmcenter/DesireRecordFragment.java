/*
 * Shows one wish in detail: a header with its remark, name and phone, a timeline of its records,
 * and a button to claim or complete it. loadData posts a signed request for the wish id mLmID,
 * then refills the shared newsList, the header texts and the button from the reply. Claiming and
 * completing post their own signed requests and reload on any outcome. finishCreateView builds the
 * list with its header and footer before calling lazyLoad, and finishLoadData ends every load by
 * stopping the spinners, restoring the footer and re-enabling touches on the list.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class DesireRecordFragment extends RxLazyFragment {

    /**
     * 刷新
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * 加载动画
     */
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * 列表
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;



    @BindView(R.id.get_desire)
    public TextView get_desire;


    /**
     * Last detail returned by a successful load; it is null until then, and the action button
     * ignores clicks while it is null.
     */
    private DesireDetail.DesireDetailData mDesireDetailData;


    private int preCount = 0;
    // 页面大小
    private static final int PAGE_SIZE = 8;

    /**
     * Set once the first load starts; in lazy mode it stops later lazyLoad calls from loading
     * again.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; the list's touch listener
     * consumes touches while it is set.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View loadMoreView = null;

    private DesireRecordAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same list instance the adapter draws, cleared and refilled in place by loadData.
     */
    private List<DesireDetail.Item> newsList = new ArrayList<>();

    /**
     * Wish id sent with the detail, claim and complete requests; newInstance sets it before any
     * load.
     */
    private int mLmID;

    /**
     * When false, lazyLoad skips its visibility and first-load checks and loads on every call.
     */
    private boolean islazyload=true;

    /**
     * Header text views; they stay null until createHeadView runs, which is why loadData checks
     * them.
     */
    private TextView title ;
    private TextView user;
    private TextView phone;

    @Override
    public void finishCreateView(Bundle state) {
        // The list and its header and footer must exist before lazyLoad runs, because a load fills
        // the header views and finishLoadData uses the wrapper adapter.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so touches on the list are blocked until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marking the view as ready lets lazyLoad's check pass now that the views are bound.
        isLoaded = true;
        lazyLoad();


        get_desire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDesireDetailData==null){
                    return;
                }
                AlertDialog.Builder builder = null;
                // Status 0 offers claiming, and status 1 with isvid 1 offers completing; any other
                // combination does nothing, which matches loadData hiding the button in that case.
                if (mDesireDetailData.getStatus()==0){
                    //可以认领
                    builder = new AlertDialog.Builder(getActivity())
                            .setMessage("确认要认领心愿吗？")
                            .setPositiveButton("认领", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startGet();

                                }
                            });
                    // A null negative listener just dismisses the dialog.
                    builder.setNegativeButton("取消", null)
                    .show();
                    return;
                }
                //已认领
                if (mDesireDetailData.getStatus()==1&&
                        mDesireDetailData.getIsvid()==1){
                    //可完成
                    builder = new AlertDialog.Builder(getActivity())
                            .setMessage("确认要完成心愿吗？")
                            .setPositiveButton("是的，已完成", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startFinish();

                                }
                            });

                    builder.setNegativeButton("否", null)
                            .show();
                    return;
                }

            }
        });

    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // No further page is requested: reaching the bottom only hides and removes the footer and
        // stops the spinner, and finishLoadData adds the footer back on the next load.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    private void startFinish(){
        // The timestamp, a random uuid, the wish id and the keys apitoken, time and id go through
        // the AppUtils helpers, which put entries into the map and return the value then stored
        // under sid.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String random = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putAppendedAndGetSid(
                AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(tempDate), random, params, "apitoken", "time", tempDate),
                mLmID, "", params, "id");
        params.put("sid",sid);

        // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on the io
        // scheduler and its result is delivered on the main thread so views can be updated.
        RetrofitHelper.getXWMAPI().finishwish(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                if (t != null) {
                                    BaseInfo baseInfo = (BaseInfo) t;
                                    // On status 1 the detail is reloaded so the button reflects
                                    // the new state; other statuses are passed to
                                    // showMessageToast.
                                    if (baseInfo.getStatus() == 1) {
                                        ToastHelper.showToastShort("操作成功");
                                        loadData();
                                    }else{
                                        AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request still reloads, so the screen shows whatever
                                // state the next detail reply reports.
                                ToastHelper.showToastShort("操作失败");
                                loadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );

    }

    private void startGet(){
        // Signed the same way as startFinish, but the request goes to providewish to claim the
        // wish.
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String random = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putAppendedAndGetSid(
                AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(tempDate), random, params, "apitoken", "time", tempDate),
                mLmID, "", params, "id");
        params.put("sid",sid);
        RetrofitHelper.getXWMAPI().providewish(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                if (t != null) {
                                    BaseInfo baseInfo = (BaseInfo) t;
                                    if (baseInfo.getStatus() == 1) {
                                        ToastHelper.showToastShort("认领成功");
                                        loadData();
                                    }else{
                                        AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("认领失败");
                                loadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    private void SetRecycleNoScroll() {
        //刷新时禁止滚动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a
                // refresh is running.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Inflated against the list without attaching, since the wrapper adapter places it as a
        // header.
        headView = mInflater.inflate(R.layout.layout_head_desire, mRecyclerView, false);
        title = headView.findViewById(R.id.header_title);
        user = headView.findViewById(R.id.header_user);
        phone = headView.findViewById(R.id.header_phone);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        loadMoreView = mInflater.inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    public static DesireRecordFragment newInstance(final int id, boolean isLoaded) {

        DesireRecordFragment instance = new DesireRecordFragment();
        // The second argument sets islazyload, not the inherited isLoaded flag;
        // DesireDetailActivity passes false, so this fragment loads as soon as its view is
        // created.
        instance.setmLmID(id);
        instance.setMulti(true);
        instance.setIslazyload(isLoaded);
        return instance;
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DesireRecordAdapter(mRecyclerView, newsList);
        // The record adapter is wrapped so a header and footer can be added; the wrapper must
        // exist before createHeadView and createLoadMoreView call into it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        // Reaching the end of the list calls loadMoreData, which only tidies the footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }


        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }


    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        // Unlike the claim and complete requests, this request takes its sid from the current user
        // rather than from the signing helper.
        HashMap<String, Object> params = new HashMap<>();
        String random = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParams(AppUtils.newStringBuilder(tempDate), random, params, "apitoken", "time", tempDate);

        params.put("id",mLmID);
        //参数保存

        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI().getwishdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                if (t != null) {
                                    DesireDetail baseInfo = (DesireDetail) t;
                                    // Only a non-null reply with status 1 changes anything; other
                                    // replies leave the list, header and button as they were but
                                    // still end the load below.
                                    if (baseInfo.getStatus() == 1) {

                                        mDesireDetailData = baseInfo.getData();
                                        if (mDesireDetailData!=null){
                                            // The list is refilled in place, so the adapter sees
                                            // the new items once finishLoadData notifies the
                                            // wrapper; a null item list leaves it empty.
                                            newsList.clear();
                                            if (baseInfo.getData().getItem()!=null){
                                                newsList.addAll(baseInfo.getData().getItem());
                                            }

                                            if (title!=null){
                                                title.setText(baseInfo.getData().getRemark());
                                            }

                                            if (user!=null){
                                                user.setText(baseInfo.getData().getName());
                                            }

                                            if (phone!=null){
                                                phone.setText(baseInfo.getData().getPhone());
                                            }

                                            // Status 0 shows the claim button, status 1 with isvid
                                            // 1 shows the complete button, and anything else hides
                                            // it; for example, status 1 with isvid 0 hides it.
                                            if (baseInfo.getData().getStatus()==0){
                                                //可以认领
                                                get_desire.setVisibility(View.VISIBLE);
                                                get_desire.setText("认领心愿");
                                            }else if (baseInfo.getData().getStatus()==1  &&
                                                    baseInfo.getData().getIsvid()==1){
                                                get_desire.setVisibility( View.VISIBLE);
                                                get_desire.setText("完成心愿");

                                            }else{
                                                get_desire.setVisibility(View.GONE);
                                            }
                                        }else{
                                            // Without detail data the list is emptied, while the
                                            // header texts and button keep their previous state.
                                            newsList.clear();
                                        }

                                    }
                                }
                                // Success and error both end the same way, which clears the
                                // refresh state and notifies the adapter.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );


    }

    @Override
    public void lazyLoad() {
        // In lazy mode a load runs only when isLoaded and isUserVisible are true and isInit is
        // false. After the first load isLoaded is false, so later calls return at once; if
        // isLoaded is set true again while isInit is true, the call just ends the load without
        // fetching.
        if(islazyload){
            if (!isLoaded || !isUserVisible || isInit ) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit keep the lazy checks from starting a second load.
        isLoaded = false;
        isInit = true;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    public void SetStyle() {
        // Only redraws the wrapper; the data is unchanged.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 结束刷新
     */
    public void finishLoadData() {

        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // The wrapper adapter must already exist, and initRecyclerView creates it. The footer is
        // put back here if loadMoreData removed it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0
                && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last re-enables touches on the list.
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_desire_detail;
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
