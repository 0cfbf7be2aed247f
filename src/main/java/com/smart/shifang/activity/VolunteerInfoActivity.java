/*
 * Shows the signed-in user's volunteer state. initViews sets the title and back button and calls
 * loadData. loadData signs a request with a uuid and the time, adds the sid and calls
 * userisregister. A status-1 reply is kept in mData, and finishLoadData turns it into text; other
 * replies show the server message, errors show a toast, and the views keep their layout text.
 */
package com.smart.shifang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.xwmcenter.VuserDetali;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * The signed-in user's volunteer record (志愿者信息), as the civilisation-practice centre
 * (userisregister) returns it: the state of the application and, once applied, the registered
 * details.
 */
public class VolunteerInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_status)
    public TextView volunteer_status;
    @BindView(R.id.volunteer_name)
    public TextView volunteer_name;
    @BindView(R.id.volunteer_sex)
    public TextView volunteer_sex;
    @BindView(R.id.volunteer_mobile)
    public TextView volunteer_mobile;
    @BindView(R.id.volunteer_org)
    public TextView volunteer_org;
    @BindView(R.id.volunteer_address)
    public TextView volunteer_address;

    /**
     * Null until a status-1 reply arrives. A reply with null data also leaves it null, which
     * finishLoadData treats as not applied.
     */
    private VuserDetali.VuserDetaliData mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_info;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("志愿者信息");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The returned sid is sent as its own sid entry next to the signed apitoken and time
        // entries.
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, params,
                "apitoken", "time", time);
        params.put("sid", sid);
        // bindToLifecycle ends the subscription with the activity. The request runs on IO and the
        // results come back on the main thread.
        RetrofitHelper.getXWMAPI().userisregister(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        VuserDetali detali = (VuserDetali) o;
                        if (detali != null && detali.getStatus() == 1) {
                            mData = detali.getData();
                            finishLoadData();
                        } else if (detali != null) {
                            ToastHelper.showToastShort(detali.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败,请稍后重试");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // No data or type 0 means the user has not applied; only the status line changes and the
        // other five views keep their layout text.
        if (mData == null || mData.getType() == 0) {
            volunteer_status.setText("您还未申请成为志愿者");
            return;
        }
        // 99 pending, 1 approved, 100 rejected.
        String status;
        switch (mData.getType()) {
            case 1:
                status = "已认证志愿者";
                break;
            case 99:
                status = "志愿者申请审核中";
                break;
            case 100:
                status = "志愿者申请被驳回，请联系网站管理员";
                break;
            default:
                // Any other type falls back to the server's status text, or empty text when that
                // is null.
                status = mData.getStatus() == null ? "" : mData.getStatus();
                break;
        }
        volunteer_status.setText(status);
        // Each field is prefixed with its label, and text() turns null into empty, so a missing
        // value shows as the bare label, e.g. 手机： with no number.
        volunteer_name.setText("姓名：" + text(mData.getName()));
        volunteer_sex.setText("性别：" + text(mData.getSex()));
        volunteer_mobile.setText("手机：" + text(mData.getMobile()));
        volunteer_org.setText("所属组织：" + text(mData.getOrgname()));
        volunteer_address.setText("地址：" + text(mData.getAddress()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void finishLoadMoreData() {
    }
}
