/*
 * Collects a volunteer application form, checks it locally and posts it through the XWM API,
 * closing the screen when the server accepts it. initViews pre-fills the phone from the logged-in
 * user and wires the signup button to checkData followed by loadData. loadData builds a signed
 * parameter map from the trimmed field texts and the current user's sid. The isSending flag,
 * shared between the button path and the response callbacks, keeps a second request from starting
 * while one is in flight.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cloudnewyear.IDUtils;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

/**
 * Volunteer application (志愿者注册), opened from the centre's home grid for a user who has not applied
 * yet (userisregister type 0). The form sends name, sex, phone, ID number and address for the
 * logged-in user; after that userisregister reports the application as pending (type 99).
 */
public class XWMVolunteerActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_man)
    public RadioButton volunteer_man;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_codeid)
    public EditText volunteer_codeid;
    @BindView(R.id.volunteer_addr)
    public EditText volunteer_addr;
    @BindView(R.id.volunteer_signup)
    public TextView volunteer_signup;

    /**
     * Set before the request goes out and reset in both the success and the error consumer;
     * results are observed on AndroidSchedulers.mainThread(), so only the main thread reads and
     * writes it.
     */
    private boolean isSending = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("志愿者注册");
        // Without a logged-in user the phone field keeps its layout text; checkData refuses to
        // submit in that case anyway.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            volunteer_phone.setText(MyApplication.getInstance().getCurrentUser().getMobile());
        }
        volunteer_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    loadData();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with one toast: empty name, a phone whose
     * trimmed length is not exactly 11 characters (digits are not checked, so any 11 characters
     * pass), an ID number rejected by IDUtils.isIDNumber, an empty address, then no logged-in
     * user. Returning true is what lets loadData call getCurrentUser().getSid() without a null
     * check.
     */
    private boolean checkData() {
        if (volunteer_name.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if (volunteer_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入正确的手机号");
            return false;
        }
        if (!IDUtils.isIDNumber(volunteer_codeid.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入正确的身份证号");
            return false;
        }
        if (volunteer_addr.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入地址");
            return false;
        }
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            return false;
        }
        return true;
    }

    /**
     * Sends the application once; a second tap while it is on its way is ignored.
     */
    @Override
    public void loadData() {
        if (isSending) {
            return;
        }
        isSending = true;
        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uuid", UUID.randomUUID().toString());
        // uuid must be put first because this line reads it back from the map; the token is
        // StringUtil.md5 over the timestamp joined with the app's API token, with this request's
        // uuid as second argument, and time carries that same date string.
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), map.get("uuid")));
        map.put("time", date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("name", volunteer_name.getText().toString().trim());
        // Only the man radio button decides sex: checked gives 男, anything else, including no
        // choice at all, gives 女.
        map.put("sex", volunteer_man.isChecked() ? "男" : "女");
        map.put("mobile", volunteer_phone.getText().toString().trim());
        map.put("certcode", volunteer_codeid.getText().toString().trim());
        map.put("address", volunteer_addr.getText().toString().trim());
        // The request runs on the IO scheduler and its result is delivered on the main thread;
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        RetrofitHelper.getXWMAPI().volunteerregister(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isSending = false;
                        // The response is cast to BaseInfo; status 1 means accepted, which toasts
                        // and closes the screen, while any other status shows the server's
                        // message, or 提交失败 when there is none, and leaves the form open with
                        // isSending already cleared for another try.
                        BaseInfo info = (BaseInfo) o;
                        if (info != null && info.getStatus() == 1) {
                            ToastHelper.showToastShort("提交成功，请等待审核");
                            finish();
                        } else {
                            ToastHelper.showToastShort(info != null && info.getMessage() != null ? info.getMessage() : "提交失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSending = false;
                        // Any error from the stream clears the flag too, so another tap can
                        // resend.
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
