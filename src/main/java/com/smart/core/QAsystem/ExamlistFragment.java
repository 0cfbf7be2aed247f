/*
 * Shows the list of available exams in a swipe-refreshable recycler and opens an exam's info
 * screen on tap. finishCreateView builds the recycler with the list adapter wrapped in a
 * header/footer adapter, installs the refresh listener and starts the first load; later loads come
 * from swipes. loadData fills the shared mExamlist in place. finishLoadData then stops the
 * spinners, notifies the wrapping adapter and clears mIsRefreshing, the flag that the recycler's
 * touch listener reads to block scrolling during a refresh.
 */
package com.smart.core.QAsystem;

import android.content.Intent;
import android.os.Bundle;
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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

public class ExamlistFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    private AllExamlistAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private List<Examlist.Examlistinfo> mExamlist = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_allexamlist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //init recyclerview
        initRecyclerView();
        //init swiperefresh
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The listener lives in its own class, so it sets the private mIsRefreshing through
        // setRefreshingOf before calling loadData.
        mRefreshLayout.setOnRefreshListener(new ExamlistRefreshListener(this));

        // The first load runs as soon as the view is built, with no visibility check.
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Static so another class can set the private flag. It returns the value it was given, for
     * example true on a swipe.
     */
    public static boolean setRefreshingOf(ExamlistFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so while mIsRefreshing is set the list cannot be
        // scrolled. Once finishLoadData resets the flag, touches pass through again.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新时拦截触摸事件，禁止滚动
                return mIsRefreshing;
            }
        });
    }

    public static ExamlistFragment newInstance() {
        ExamlistFragment fragment = new ExamlistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Called on both success and failure, so the refresh indicator stops and mIsRefreshing is
     * reset even when the request fails; otherwise the list would stay locked.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The recycler's adapter is the header/footer wrapper, so the change is announced through
        // the wrapper rather than through mAdapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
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

    public void initRecyclerView() {
        //设置recycler
        mRecyclerView.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AllExamlistAdapter(mRecyclerView,mExamlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The tapped exam's id and subject count are passed on, together with a title and
                // the string ExamInfoFragment under send_fragmenttype.
                Intent intent = new Intent(getContext(), QATypeActivity.class);
                intent.putExtra("send_int",mExamlist.get(position).getId());
                intent.putExtra("send_int_string",mExamlist.get(position).getSubjectnum());
                intent.putExtra("send_title",getResources().getString(R.string.QA_answer));
                intent.putExtra("send_fragmenttype","ExamInfoFragment");
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }

    @Override
    public void loadData() {
        String mDate = DateUtil.getTempDate();
        HashMap paramMap = new HashMap();
        String uuid = AppUtils.putRandomUuid(paramMap,"uuid");
        // apitoken is the md5 helper applied to the date string followed by the application's API
        // token, with the request uuid as the second argument. The same date is also sent as time.
        paramMap.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(mDate).append(MyApplication.getInstance().getApitoken()).toString(),uuid));
        paramMap.put("time",mDate);
        // sid is added only when a user is signed in.
        if (MyApplication.getInstance().getCurrentUser()!=null) {
            AppUtils.putCurrentSid(paramMap,"sid");
        }

        RetrofitHelper.getQAAPI()
                .getexamlist(paramMap)
                .compose(this.<Examlist>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Examlist>() {
                            @Override
                            public void accept(Examlist mResult) throws Exception {
                                if(mResult!=null){
                                    // Status 1 replaces the list with the returned data, and any
                                    // other status empties it. A null response leaves the previous
                                    // entries in place.
                                    if (mResult.getStatus()==1){
                                        mExamlist.clear();
                                        mExamlist.addAll(mResult.getData());
                                    }else {
                                        mExamlist.clear();
                                    }
                                }
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network error the old entries stay, but finishLoadData
                                // still runs to stop the spinners and unlock the list.
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }
}
