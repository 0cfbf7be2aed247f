/*
 * Screen that lists the red envelopes for one id, passed in the launching intent under "send_int",
 * together with a bean total. initViews reads the id, builds the RecyclerView around the
 * activity's own mlist, and then calls loadData. loadData builds a request map with a uuid, the
 * time and a sid, and fetches the list on an IO thread. Back on the main thread, a status of 1
 * replaces mlist's contents, updates the bean text and notifies the adapter. Any other status
 * shows the server's message as a toast. The back control finishes the activity.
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

public class MyRedEnvelopActivity extends RxBaseActivity {

    @BindView(R.id.my_beans)
    public TextView myBeans;
    @BindView(R.id.red_envelope_recycle)
    public RecyclerView redEnvelopeRecycle;
    /**
     * Stays -1 when the intent has no "send_int" extra. It is sent to the server under "id".
     */
    private int it_id = -1;
    /**
     * The same list object the adapter reads. loadData only clears and refills it and never
     * replaces it, so the adapter always sees current data.
     */
    private List<MyRedEnvelopeList.MyRedEnvelope> mlist;

    public MyRedEnvelopActivity() {
        mlist = new ArrayList<>();
    }

    /**
     * Static accessors that let the anonymous subscriber reach the activity's fields.
     */
    public static List getRedEnvelopes(MyRedEnvelopActivity activity) {
        return activity.mlist;
    }

    public static MyRedEnvelopeListAdapter getEnvelopeAdapter(MyRedEnvelopActivity activity) {
        return activity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_envelop;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        // The launcher must put extras on the intent. If the "send_int" key alone is missing, the
        // id falls back to -1.
        it_id = bundle.getInt("send_int", -1);
        // The adapter must exist before loadData runs, because the response handler notifies it.
        initRecyclerView();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        redEnvelopeRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        redEnvelopeRecycle.setLayoutManager(layoutManager);
        mAdapter = new MyRedEnvelopeListAdapter(redEnvelopeRecycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        redEnvelopeRecycle.setAdapter(mAdapter);
    }

    /**
     * Assigned in initRecyclerView and null until then.
     */
    private MyRedEnvelopeListAdapter mAdapter;

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // The same time string seeds the sign builder and is passed as the "time" argument along
        // with the uuid. The returned sid is stored under "sid".
        StringBuilder sign = AppUtils.newStringBuilder(time);
        String sid = AppUtils.putSignedParamAndGetSid(sign, uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        // This may be -1 if the intent lacked the extra.
        map.put("id", it_id);

        // The subscription is tied to the activity through bindToLifecycle. The network call runs
        // on the IO scheduler and its results are delivered on the main thread.
        RetrofitHelper.getNewYearAPI().getmypaperlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // The API yields Object, so the result is cast. A different type would
                            // throw ClassCastException, which is routed to the error consumer.
                            MyRedEnvelopeList tmplist = (MyRedEnvelopeList) o;
                            if (tmplist.getStatus() == 1) {
                                // Clearing first means a status-1 response without a list leaves
                                // the screen empty rather than showing stale rows, but the old
                                // bean text stays.
                                getRedEnvelopes(MyRedEnvelopActivity.this).clear();
                                if (tmplist.getData() != null && tmplist.getData().getList() != null) {
                                    getRedEnvelopes(MyRedEnvelopActivity.this).addAll(tmplist.getData().getList());
                                    myBeans.setText(tmplist.getData().getHappybeans() + "颗");
                                }
                                // The notify runs for every status-1 response, even when nothing
                                // was added.
                                getEnvelopeAdapter(MyRedEnvelopActivity.this).notifyDataSetChanged();
                            } else {
                                // For a non-1 status the list and the bean text are left
                                // unchanged.
                                ToastHelper.showToastShort(tmplist.getMessage());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and the list keeps its previous contents.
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
