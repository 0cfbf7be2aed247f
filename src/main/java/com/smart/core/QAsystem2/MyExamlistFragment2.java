/*
 * Loads the signed-in user's exams from QAService2.getmyexamlist off the main thread and lists
 * them in one column. newInstance is the factory; finishCreateView builds the list with
 * initRecyclerView, shows the spinner and calls loadData, and a swipe refresh sets mIsRefreshing
 * before loading again. Every reply refills mExamlist in place, and finishLoadData notifies the
 * header/footer wrapper, hides both progress indicators and clears the flag. Because
 * finishLoadData uses the wrapper that initRecyclerView creates, the list must be built before the
 * first load.
 */
package com.smart.core.QAsystem2;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.QAsystem.AllExamlistAdapter;
import com.smart.core.QAsystem.Examlist;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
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

/**
 * The user's finished exams of the second quiz version ("答题统计"), with pull-to-refresh. Tapping
 * one opens its result (ExamResultFragment2) in QATypeActivity2.
 */
public class MyExamlistFragment2 extends RxLazyFragment {

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * True while a refresh is pending; the touch listener blocks the list meanwhile.
     */
    private boolean mIsRefreshing = false;

    private AllExamlistAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Shared with the adapter, so loads clear and refill it rather than replacing it.
     */
    private List<Examlist.Examlistinfo> mExamlist = new ArrayList<>();

    public MyExamlistFragment2() {
    }

    /**
     * Calls the base class's setMulti(false) before returning; an instance made with the public
     * constructor skips that call.
     */
    public static MyExamlistFragment2 newInstance() {
        MyExamlistFragment2 fragment = new MyExamlistFragment2();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_allexamlist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // First, since each load ends in finishLoadData, which needs the wrapper adapter made
        // here.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set only by a swipe refresh, so the list stays touchable during the first load.
                mIsRefreshing = true;
                loadData();
            }
        });
        // Loads as soon as the view exists, not lazily.
        showProgressBar();
        loadData();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllExamlistAdapter(mRecyclerView, mExamlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getContext(), QATypeActivity2.class);
                // The id of a finished exam is its result id. QA_result as the title hides the
                // result page's points button, which would lead back here.
                intent.putExtra("send_int", mExamlist.get(position).getId());
                // getSubjectnum rides along with the id, and send_fragmenttype names the page
                // QATypeActivity2 should show.
                intent.putExtra("send_int_string", mExamlist.get(position).getSubjectnum());
                intent.putExtra("send_title", getResources().getString(R.string.QA_result));
                intent.putExtra("send_fragmenttype", "ExamResultFragment2");
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新时拦截触摸事件，禁止滚动
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // Read once so the signed builder and the time parameter carry the same timestamp.
        String mDate = DateUtil.getTempDate();
        HashMap<String, Object> paramMap = new HashMap<>();
        // putRandomUuid both stores the uuid in the map and returns it for the signing step below.
        String uuid = AppUtils.putRandomUuid(paramMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(mDate), uuid, paramMap, "apitoken", "time", mDate);
        // The list is the signed-in user's; it is reached only after login.
        AppUtils.putCurrentSid(paramMap, "sid");
        // Runs the request on an IO thread and delivers the reply on the main thread;
        // bindToLifecycle from the base fragment ties the subscription to the fragment's
        // lifecycle.
        RetrofitHelper.getQAAPI2()
                .getmyexamlist(paramMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // On a null reply the old rows stay, as the clear is skipped, and the load
                        // still finishes.
                        if (result != null) {
                            // The cast matches getmyexamlist, which QAService2 declares as
                            // emitting Examlist.
                            Examlist mResult = (Examlist) result;
                            // A status other than 1 empties the list.
                            mExamlist.clear();
                            // Status 1 alone is not enough: null data with status 1 also leaves
                            // the list empty.
                            if (mResult.getStatus() == 1 && mResult.getData() != null) {
                                mExamlist.addAll(mResult.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still stops the spinner and unblocks touches, keeping
                        // the previous rows.
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing left to do on completion; the success and error handlers each finish
                    // the load.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // A swipe refresh shows the layout's own indicator and the first load shows mProgress;
        // both are switched off here.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The recycler holds the wrapper, so the wrapper is the one notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared after the notify, so touches come back only once the new rows are in place.
        mIsRefreshing = false;
    }

    public void showProgressBar() {
        // Null after the binding is unbound, in which case nothing is shown.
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
}
