/*
 * Sends a signed grab request through loadData when goods_grab is tapped, carrying the event id
 * and the sid returned by AppUtils. mIsGrabbing and a progress dialog cover the wait, and both
 * reply paths clear the flag and hide the dialog on the main thread. A status-1 reply always opens
 * the result dialog. Its OK button leads on to the address dialog only when a prize came back.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

import java.util.HashMap;

/**
 * The prize grab of the event whose id comes in send_int. A grab shows GetGoodsDialog with the
 * prize won ("恭喜秒到") or "谢谢参与"; closing it after a win asks for the delivery address
 * (AddressDialog). The second button lists the prizes won so far.
 */
public class YearGoodsActivity extends RxBaseActivity {

    /**
     * -1 marks a missing send_int extra, and that value is still sent as id.
     */
    private int it_id = -1;
    private ProgressDialog mProgressDialog;
    /**
     * Set while a grab is on its way, so repeated taps send one request.
     */
    private boolean mIsGrabbing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_goods;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        it_id = getIntent().getExtras().getInt("send_int", -1);
    }

    @Override
    public void loadData() {
        if (mIsGrabbing) {
            return;
        }
        // Set before the dialog and the request, and cleared in both reply callbacks.
        mIsGrabbing = true;
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // This helper both signs the map and returns the sid, which is then put under the sid key.
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        map.put("id", it_id);
        RetrofitHelper.getNewYearAPI().grabgoods(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Cleared first so the next tap works whatever the reply holds.
                        mIsGrabbing = false;
                        hideProgressBar();
                        if (o != null) {
                            GoodsInfo info = (GoodsInfo) o;
                            // Status 1 opens the result dialog even when data is null; any other
                            // status only shows the server's message.
                            if (info.getStatus() == 1) {
                                // No data means nothing was won this time.
                                ShowGoods(info.getData());
                            } else {
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request ends here; the flag and the dialog are reset so the
                        // user can tap again.
                        mIsGrabbing = false;
                        hideProgressBar();
                        ToastHelper.showToastShort("当前网络忙，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The result dialog gets the prize data. On OK with a prize, AddressDialog opens for the same
     * event id, and its own buttons do nothing here. Cancel on the result dialog does nothing.
     */
    private void ShowGoods(final GoodsInfo.GoodsInfoData data) {
        GetGoodsDialog.newInstance(new OnOkCancelListener() {
            @Override
            public void onOk() {
                if (data != null) {
                    AddressDialog.newInstance(new OnOkCancelListener() {
                        @Override
                        public void onOk() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, it_id).show(getSupportFragmentManager(), "mAddressDialog");
                }
            }

            @Override
            public void onCancel() {
            }
        }, data).show(getSupportFragmentManager(), "mGetGoodsDialog");
    }

    /**
     * The dialog is built once and reused; back can cancel it, but an outside touch cannot.
     * Cancelling it does not stop the grab or clear mIsGrabbing, which waits for the reply.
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
            // Does nothing before the first grab, when no dialog exists yet.
            mProgressDialog.cancel();
        }
    }

    /**
     * Empty, because the grab reply is handled in its own callbacks.
     */
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @OnClick({R.id.year_back, R.id.goods_grab, R.id.my_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.goods_grab:
                // The grab button is the only caller of loadData in this class.
                loadData();
                break;
            case R.id.my_goods:
                Intent intent = new Intent(this, MyGoodsListActivity.class);
                // The prize list opens for the same event id.
                intent.putExtra("send_int", it_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
