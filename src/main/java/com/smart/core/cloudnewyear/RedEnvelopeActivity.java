/*
 * Lists the red envelope rounds of one event and lets the user grab an open one. initViews reads
 * the event id, sets up the list and calls loadData, which sends getpaperlist and refills mlist in
 * place on status 1. A tap on a round opens RedEnvelopeDialog or shows a toast, depending on the
 * round's status and hasget. A confirmed grab calls loadData again so the round's new state shows.
 * The event id is passed on to the dialog and to MyRedEnvelopActivity.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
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
import java.util.List;
import java.util.HashMap;

/**
 * The red envelope rounds of the event whose id comes in send_int. A round that is open (status 1)
 * and not yet grabbed (hasget 0) opens RedEnvelopeDialog to grab it; closing the dialog reloads
 * the rounds. The button at the bottom lists the envelopes the user got.
 */
public class RedEnvelopeActivity extends RxBaseActivity {

    @BindView(R.id.red_envelope_recycle)
    public RecyclerView redEnvelopeRecycle;

    /**
     * Event id from send_int; it is -1 when the extra is absent, and the requests then send -1.
     */
    private int it_id = -1;
    /**
     * Shared with the adapter: refilled in place, never replaced.
     */
    private List<RedEnvelopeList.RedEnvelopeData> mlist = new ArrayList<>();
    private RedEnvelopeListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        it_id = getIntent().getExtras().getInt("send_int", -1);
        initRecyclerView();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        // Declares that the RecyclerView's own size does not change with its rows, so data changes
        // need no relayout of the list itself.
        redEnvelopeRecycle.setHasFixedSize(true);
        redEnvelopeRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RedEnvelopeListAdapter(redEnvelopeRecycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Indexed by the adapter position, which matches because the adapter and this
                // listener share the same list.
                RedEnvelopeList.RedEnvelopeData data = mlist.get(position);
                // The checks run in this order. Status 1 with hasget 0 opens the dialog. hasget 1
                // toasts "already grabbed", whatever the status. Status 2 toasts "round ended".
                // Anything else, such as status 0, toasts "not started yet", and so does a
                // status-1 round whose hasget is neither 0 nor 1.
                if (data.getStatus() == 1 && data.getHasget() == 0) {
                    // The dialog receives a listener, the event id and this round's id, and is
                    // shown under a fixed fragment tag.
                    RedEnvelopeDialog.newInstance(new OnOkCancelListener() {
                        @Override
                        public void onOk() {
                            // The round now counts as grabbed.
                            loadData();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, it_id, data.getId()).show(getSupportFragmentManager(), "mRedEnvelopeDialog");
                } else if (data.getHasget() == 1) {
                    ToastHelper.showToastShort("您已经抢过这个红包了");
                } else if (data.getStatus() == 2) {
                    ToastHelper.showToastShort("本轮红包已结束");
                } else {
                    ToastHelper.showToastShort("本轮红包还未开始");
                }
            }
        });
        redEnvelopeRecycle.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        // The event id is sent as id, next to uuid and sid.
        map.put("id", it_id);
        // The request runs on the io scheduler, and the callbacks run on the main thread, where
        // mlist and the adapter are touched.
        RetrofitHelper.getNewYearAPI().getpaperlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RedEnvelopeList list = (RedEnvelopeList) o;
                            // Only status 1 replaces the contents. Clearing and then adding keeps
                            // the object the adapter holds, and the adapter is notified only in
                            // this branch; null data empties the list.
                            if (list.getStatus() == 1) {
                                mlist.clear();
                                if (list.getData() != null) {
                                    mlist.addAll(list.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Other statuses keep the old rounds on screen; "" + shows "null"
                                // for a null message.
                                ToastHelper.showToastShort("" + list.getMessage());
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current rounds on screen.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取红包信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void showProgressBar() {
        // Built once and reused by every reload, including the one after a grab; the back key can
        // cancel it, but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Left empty because loadData notifies the adapter itself.
     */
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @OnClick({R.id.year_back, R.id.my_red_envelope})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.my_red_envelope:
                Intent intent = new Intent(this, MyRedEnvelopActivity.class);
                // The event id is passed on under the same key this screen read it from.
                intent.putExtra("send_int", it_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
