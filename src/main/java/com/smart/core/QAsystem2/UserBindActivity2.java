/*
 * Lets the user bind a name, phone number and unit to their quiz account. When the activity is
 * created it reads the target quiz id from the launching intent. It then asks the server whether
 * the user is already bound, and fills the three fields when the reply has status 1 and data. The
 * unit comes from a search screen started with request code 110, whose returned title fills the
 * unit field. Submitting validates the fields and posts them with signed uuid, time and sid
 * values; on success it opens either the exam list or the chosen exam and closes itself.
 */
package com.smart.core.QAsystem2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.QAsystem.UserBindInfo;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserBindActivity2 extends RxBaseActivity {
    @BindView(R.id.qa_bind_company)
    public TextView qa_bind_company;
    @BindView(R.id.qa_bind_phone)
    public EditText qa_bind_phone;
    @BindView(R.id.qa_bind_name)
    public EditText qa_bind_name;

    /**
     * Stays -1 when the intent carries no "send_int"; after a successful bind, -1 opens the exam
     * list and any other value opens that exam directly.
     */
    private int QAid = -1;/**用于跳转答题*/
    /**
     * Holds the server's existing binding, set by loadData or setDatiUserinfo; while it is null,
     * finishLoadData leaves the fields as they are.
     */
    private DatiUser.DatiUserinfo mDatiUserinfo;

    public UserBindActivity2() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind2;
    }

    @Override
    public void loadData() {
        // Both the success and the error callback hide this dialog again.
        showProgressBar();
        final String mDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // A random uuid goes in under "uuid", then a "sid" that the helper derives from a builder
        // seeded with the current date string, the uuid and the "apitoken" and "time" keys.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder signBuilder = AppUtils.newStringBuilder(mDate);
        params.put("sid", AppUtils.putSignedParamAndGetSid(signBuilder, uuid, params, "apitoken", "time", mDate));

        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the views.
        RetrofitHelper.getQAAPI2().userhasbind_s(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    hideProgressBar();
                    if (o != null) {
                        DatiUser datiUser = o;
                        // Only status 1 with non-null data stores the user; any other reply shows
                        // the server's message instead.
                        if (datiUser.getStatus() == 1 && datiUser.getData() != null){
                            mDatiUserinfo = o.getData();
                        }else {
                            ToastHelper.showToastShort(datiUser.getMessage() + "");
                        }
                        // Runs in both branches, but only fills the fields when a user was stored.
                        finishLoadData();
                    }
                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("获取用户信息失败，请稍后重试");
                }, () -> {

                });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getInt falls back to -1 when the key is absent.
        QAid = getIntent().getExtras().getInt("send_int",-1);
        // The base onCreate calls initViews after ButterKnife binding, so the fields exist by the
        // time finishLoadData uses them.
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {
        if (mDatiUserinfo != null){
            qa_bind_name.setText(mDatiUserinfo.getName()+"");
            qa_bind_phone.setText(mDatiUserinfo.getPhone()+"");
            qa_bind_company.setText(mDatiUserinfo.getDeptname()+"");
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick({R.id.back, R.id.qa_bind_submit,R.id.qa_bind_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the unit search under request code 110; the chosen unit returns through
            // onActivityResult.
            case R.id.qa_bind_search:
                Intent i = new Intent();
                i.setClass(UserBindActivity2.this, QATypeActivity2.class);
                i.putExtra("send_title", "选择单位");
                i.putExtra("send_int", -1);
                i.putExtra("send_fragmenttype", "DatiSearchFragment");
                i.putExtra("send_int_string", 2);
                startActivityForResult(i, 110);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.qa_bind_submit:
                // Nothing is sent unless all three fields pass checkdata.
                if (checkdata()) {
                    startToSubmit();
                }
                break;
        }
    }

    /**提交绑定用户信息*/
    private void startToSubmit() {
        showProgressBar();

        String mdate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sign1 = AppUtils.newStringBuilder(mdate);
        // Each helper returns the builder that the next one extends, so the calls must stay in
        // this order; name and phone are stored trimmed under their keys.
        StringBuilder sign2 = AppUtils.putAndNewBuilder(params, "sid",
                AppUtils.putSignedParamAndGetSid(sign1, uuid, params, "apitoken", "time", mdate));
        StringBuilder sign3 = AppUtils.putTrimmedText(qa_bind_name, sign2, "", params, "name");
        StringBuilder sign4 = AppUtils.putTrimmedText(qa_bind_phone, sign3, "", params, "phone");
        sign4.append(qa_bind_company.getText().toString().trim());
        // "deptname" does not hold the raw unit text: it holds the whole string of the chained
        // builder, with the trimmed unit text appended last.
        params.put("deptname", sign4.append("").toString());

        // bindToLifecycle ties the subscription to this activity's lifecycle, so results arriving
        // after it is destroyed are not delivered.
        RetrofitHelper.getQAAPI2().binduser(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        UserBindInfo info = (UserBindInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            // With no quiz id, the exam list is keyed by the userinfoid the server
                            // returned; otherwise the exam info screen opens for the quiz id with
                            // "send_int_string" 0.
                            if (getQAid(UserBindActivity2.this) == -1) {
                                Intent i = new Intent(UserBindActivity2.this, QATypeActivity2.class);
                                i.putExtra("send_int", info.getData().getUserinfoid());
                                i.putExtra("send_title", getResources().getString(R.string.QA_answer));
                                i.putExtra("send_fragmenttype", "ExamlistFragment2");
                                startActivity(i);
                            } else {
                                Intent i = new Intent(UserBindActivity2.this, QATypeActivity2.class);
                                i.putExtra("send_int", getQAid(UserBindActivity2.this));
                                i.putExtra("send_int_string", 0);
                                i.putExtra("send_title", getResources().getString(R.string.QA_answer));
                                i.putExtra("send_fragmenttype", "ExamInfoFragment2");
                                startActivity(i);
                            }
                            // Closing the form means Back from the next screen does not return to
                            // it.
                            UserBindActivity2.this.finish();
                        } else {
                            ToastHelper.showToastShort(info.getMessage() + "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("绑定失败");
                    }
                });

    }

    /**
     * Static accessors that read and write the private fields from outside; setDatiUserinfo
     * returns the value it was given.
     */
    public static DatiUser.DatiUserinfo setDatiUserinfo(UserBindActivity2 userBindActivity2, DatiUser.DatiUserinfo userinfo) {
        userBindActivity2.mDatiUserinfo = userinfo;
        return userinfo;
    }
    public static int getQAid(UserBindActivity2 userBindActivity2) {
        return userBindActivity2.QAid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 110; an empty title leaves the current
        // unit text unchanged.
        if (requestCode == 110 && resultCode == 110) {
            Bundle b = data.getExtras();
            String deptname = b.getString("title", "");
            if (deptname != null && !deptname.equals("")) {
                qa_bind_company.setText(deptname);
            }
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * The dialog is built once and reused; Back can cancel it, but a touch outside cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Overrides the base class's no-op so that both request callbacks can close the dialog.
        mProgressDialog.cancel();
    }

    /**检测输入*/
    private boolean checkdata() {
        // The checks run in this order: name, then phone, then unit, and only the first failure is
        // shown. For example, the phone "12345678" is 8 characters after trimming, which is below
        // 9, so it fails.
        String msg = "";
        if (AppUtils.isTextEmpty(qa_bind_name)) {
            msg = "请输入姓名";
        } else {
            String phone = qa_bind_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || phone.length() < 9) {
                msg = "电话号码不正确";
            } else {
                if (TextUtils.isEmpty(qa_bind_company.getText().toString().trim())) {
                    msg = "请选择单位";
                } else {
                    return true;
                }
            }
        }
        ToastHelper.showToastShort(msg);
        return false;
    }

}
