/*
 * Shows the happiness beans the user earned in one event. initViews reads the event id from the
 * "send_int" extra, sets up the list and calls loadData at once. A successful reply replaces the
 * contents of mlist, the list handed to the adapter; the adapter is then refreshed and the header
 * shows the bean total. Failed requests change nothing on screen.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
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
 * Lists the happiness beans the user earned in the event passed in the "send_int" extra (one row
 * per reward, with its time) and shows the bean total in the header.
 */
public class MyHappinessBeanActivity extends RxBaseActivity {

    @BindView(R.id.my_beans)
    public TextView myBeans;
    @BindView(R.id.happiness_bean_recycle)
    public RecyclerView beanRecycle;
    /**
     * Stays -1 when the intent has no "send_int" extra, and is then sent as the request's id as
     * is.
     */
    private int it_id = -1;
    /**
     * Created once in the constructor and never replaced, only cleared and refilled, so the
     * adapter built with it keeps working on the same list object.
     */
    private List<MyHappinessBeanList.Item> mlist;

    public MyHappinessBeanActivity() {
        mlist = new ArrayList<>();
    }

    /**
     * Static accessors the anonymous reply consumer in loadData uses to reach the list and the
     * adapter of the given activity.
     */
    public static List getBeans(MyHappinessBeanActivity activity) {
        return activity.mlist;
    }

    public static MyHappinessListAdapter getBeanAdapter(MyHappinessBeanActivity activity) {
        return activity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_happiness_bean;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the intent carries extras: getExtras returns null when there are none, and the
        // getInt call would then throw.
        Bundle bundle = this.getIntent().getExtras();
        it_id = bundle.getInt("send_int", -1);
        initRecyclerView();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        beanRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        beanRecycle.setLayoutManager(layoutManager);
        mAdapter = new MyHappinessListAdapter(beanRecycle, mlist);
        // The listener does nothing, so tapping a row has no effect.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        beanRecycle.setAdapter(mAdapter);
    }

    private MyHappinessListAdapter mAdapter;

    @Override
    public void loadData() {
        // The request carries the time, a uuid entry and a sid, both obtained from AppUtils (the
        // sid from the signature builder, the uuid and the apitoken and time parameters), plus the
        // event id.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder sign = AppUtils.newStringBuilder(time);
        String sid = AppUtils.putSignedParamAndGetSid(sign, uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        map.put("id", it_id);

        // bindToLifecycle ties the request to the activity's lifecycle; the call runs on an io
        // thread and the reply is handled on the main thread.
        RetrofitHelper.getNewYearAPI().getmyhappybeanlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyHappinessBeanList tmplist = (MyHappinessBeanList) o;
                            // Only status 1 counts as success; any other status shows the server's
                            // message in a toast and leaves the list as it was.
                            if (tmplist.getStatus() == 1) {
                                // Cleared first so a reload replaces the rows instead of adding to
                                // them; if data or its list is null, the list stays empty and the
                                // header keeps its previous text.
                                getBeans(MyHappinessBeanActivity.this).clear();
                                if (tmplist.getData() != null && tmplist.getData().getList() != null) {
                                    getBeans(MyHappinessBeanActivity.this).addAll(tmplist.getData().getList());
                                    // The total followed by 颗, e.g. happybeans 12 gives "12颗".
                                    myBeans.setText(tmplist.getData().getHappybeans() + "颗");
                                }
                                getBeanAdapter(MyHappinessBeanActivity.this).notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(tmplist.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    // Network and other errors are dropped: no message is shown and the list keeps
                    // what it showed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }
}
