/*
 * Loads the prizes won in one event and shows them in a list, with an empty text when there are
 * none. initViews reads the event id, builds the adapter over mlist and only then calls loadData,
 * because the reply callback refreshes that adapter. loadData signs a request. A status-1 reply
 * refills mlist in place, and finishLoadData then redraws the rows and toggles the empty text. The
 * progress dialog is shown before each request and cancelled in both the reply path and the error
 * path. The address button opens the address dialog for the same event id, but only once at least
 * one prize has been loaded.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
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
 * The prizes the user won in the event whose id comes in send_int, with a button to give or change
 * the delivery address (AddressDialog).
 */
public class MyGoodsListActivity extends RxBaseActivity {

    @BindView(R.id.my_goods_recycle)
    public RecyclerView myGoodsRecycle;
    @BindView(R.id.my_goods_empty)
    public TextView myGoodsEmpty;

    /**
     * Event id read from the "send_int" extra. It stays -1 when the extra is missing and is then
     * sent as "id" = -1, both in the list request and to the address dialog.
     */
    private int it_id = -1;
    /**
     * Shared with the adapter by reference, so replies clear and refill it rather than replace it.
     * Its size also drives the empty text and the address button's guard.
     */
    private List<GoodsInfo.GoodsInfoData> mlist = new ArrayList<>();
    private MyGoodsListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_goods_list;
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
        myGoodsRecycle.setHasFixedSize(true);
        myGoodsRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyGoodsListAdapter(myGoodsRecycle, mlist);
        myGoodsRecycle.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        showProgressBar();
        // One time value both starts the signature and is sent as "time", and the sid is derived
        // from the uuid put in this same map, so all three must come from this single call.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        map.put("id", it_id);
        // bindToLifecycle drops the reply once the screen's lifecycle ends. The call runs on io
        // and the callbacks run on the main thread, since they touch views and the dialog.
        RetrofitHelper.getNewYearAPI().getmygoodslist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyGoodsList list = (MyGoodsList) o;
                            // Any status other than 1 keeps the old list and only shows the
                            // server's message. The "" + makes the argument a String even when the
                            // message is null.
                            if (list.getStatus() == 1) {
                                mlist.clear();
                                if (list.getData() != null) {
                                    mlist.addAll(list.getData());
                                }
                            } else {
                                ToastHelper.showToastShort("" + list.getMessage());
                            }
                        }
                        // Runs for every non-error reply, even one with a failing status, so the
                        // empty text is always refreshed from whatever mlist now holds.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path does not call finishLoadData, so the rows and the empty
                        // text keep their previous state.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取奖品信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
        myGoodsEmpty.setVisibility(mlist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * The dialog is created on first use and reused afterwards. Because it is cancelable, back
     * closes it while the request keeps running.
     */
    public void showProgressBar() {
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

    @OnClick({R.id.year_back, R.id.goods_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.goods_address:
                // With no prize loaded, including after a failed request, only a toast appears and
                // no dialog opens.
                if (mlist.size() == 0) {
                    ToastHelper.showToastShort("暂无奖品");
                    return;
                }
                AddressDialog.newInstance(new OnOkCancelListener() {
                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, it_id).show(getSupportFragmentManager(), "mAddressDialog");
                break;
            default:
                break;
        }
    }
}
