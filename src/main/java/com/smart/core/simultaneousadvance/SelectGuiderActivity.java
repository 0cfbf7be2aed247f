/*
 * Lets the user pick a supporter and transfer the contacts already chosen to that supporter.
 * initViews reads a title, a screen type, an id and the chosen contact list from the launching
 * intent. For the type "SimAdvGuiderSelectFragment" it places that fragment in the container.
 * ShowText is the entry point once a supporter is picked: it asks for confirmation, then
 * StartChange sends the transfer request and closes the screen on success. The contact list read
 * at start feeds both the dialog's count and the ids parameter.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.CommonUtil;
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

public class SelectGuiderActivity extends RxBaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.back)
    public View back;
    private String title;
    private String type;
    /**
     * Read from "send_int", with -1 when the extra is absent; passed to AppUtils together with the
     * key supporterid.
     */
    private int id;
    /**
     * Replaced in initViews by the intent's "send_object" list. Callers must supply it, because
     * ShowText and Getids call size() on it.
     */
    private List<AdminInfo.Supporters> selectlList = new ArrayList<>();
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_guider_sim;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with extras.
        title = getIntent().getExtras().getString("send_title", "");
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        id = getIntent().getExtras().getInt("send_int", -1);
        selectlList = (List<AdminInfo.Supporters>) getIntent().getExtras().getSerializable("send_object");
        // Only one type value is handled; any other value leaves the container empty.
        switch (type) {
            case "SimAdvGuiderSelectFragment":
                SimAdvGuiderSelectFragment f = SimAdvGuiderSelectFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, f).commit();
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Nothing happens unless CommonUtil.isFastClick() returns true. The message shows the contact
     * count and the supporter's name and phone, and only the confirm button starts the transfer.
     */
    public void ShowText(final AdminInfo.Supporters supporters) {
        if (CommonUtil.isFastClick()) {
            String msg = "确认将"+selectlList.size()+"名联系人转移给联户人：" + "\n姓名：" + supporters.getName() + "\n电话：" + supporters.getPhone() + "吗？";
            new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StartChange(supporters);
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    private void StartChange(final AdminInfo.Supporters supporters) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<String, String>();
        String stringuuid = AppUtils.putRandomUuid(params, "uuid");
        // AppUtils helpers fill params under uuid, apitoken, time, sid and supporterid, using this
        // tempDate and uuid. The builder returned here feeds the next line, so these steps must
        // keep their order.
        StringBuilder sb = AppUtils.putAndNewBuilder(params, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempDate), stringuuid, params, "apitoken", "time", tempDate));
        params.put("name", AppUtils.appendPutAndNewBuilder(sb, id, "", params, "supporterid").append(supporters.getName()).append("").toString());
        // Prefixing with "" turns the phone into a String whatever its type.
        params.put("phone", "" + supporters.getPhone());
        params.put("ids", Getids());
        // bindToLifecycle ties the request to this activity; the request runs on the io scheduler
        // and results arrive on the main thread.
        RetrofitHelper.GetAdvanceAPI().transfertarget(params).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideProgressBar();
                BaseInfo info = (BaseInfo) o;
                // Status 1 shows a toast and closes the screen; any other status is reported
                // through AppUtils.showMessageToast.
                if (info.getStatus() == 1) {
                    ToastHelper.showToastShort("转移成功");
                    finish();
                } else {
                    AppUtils.showMessageToast(info, new StringBuilder(),"");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressBar();
                ToastHelper.showToastShort("转移失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Joins the chosen contact ids with commas, e.g. ids 3, 7 and 9 give "3,7,9"; an empty list
     * gives "".
     */
    private String Getids() {
        String esb = "";
        for (int i = 0; i < selectlList.size(); i++) {
            if ("".equals(esb)) {
                esb = selectlList.get(i).getId() + "";
            } else {
                esb = AppUtils.newBuilderFromTwo(esb, ",").append(selectlList.get(i).getId()).toString();
            }
        }
        return esb;
    }
}
