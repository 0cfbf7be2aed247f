/*
 * Shows a form for binding a user to a department before answering questions: initViews reads the
 * incoming id and calls loadData, which fetches the department list and fills the spinner. The
 * submit button runs checkdata, then startToSubmit, which posts name, phone and the selected
 * department name. On success it opens QATypeActivity and closes itself. Both requests run on the
 * io scheduler and deliver on the main thread. showProgressBar and hideProgressBar bracket each
 * request and share one dialog.
 */
package com.smart.core.QAsystem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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

/**
 * 用户绑定
 */

public class UserBindActivity extends RxBaseActivity {
    /**
     * The three view fields are assigned by UserBindActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.qa_bind_company)
    public MaterialSpinner qa_bind_company;
    @BindView(R.id.qa_bind_phone)
    public EditText qa_bind_phone;
    @BindView(R.id.qa_bind_name)
    public EditText qa_bind_name;


    /**
     * Created lazily on the first showProgressBar call and reused for every later request.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Stays -1 when the "send_int" extra is absent; startToSubmit uses -1 to pick which extras go
     * to QATypeActivity.
     */
    private int QAid = -1;
    /**
     * Filled only by a successful loadData, in the same order as the spinner items, so spinner
     * index i matches element i.
     */
    private List<Deptlist.Dept> mDeptlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        QAid = getIntent().getExtras().getInt("send_int", -1);
        loadData();
    }

    /**
     * Checks name, then phone, then the department list, and stops at the first failure with a
     * toast. The phone only needs at least 9 trimmed characters and digits are not checked, so
     * "12345678" fails and "123456789" passes. An empty department list starts a new load and
     * still returns false, so the user has to tap submit again once the list arrives.
     */
    private boolean checkdata() {
        if (AppUtils.isTextEmpty(qa_bind_name)) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        String phone = qa_bind_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToastShort("电话号码不正确");
            return false;
        }
        if (phone.length() < 9) {
            ToastHelper.showToastShort("电话号码不正确");
            return false;
        }
        if (mDeptlist.size() == 0) {
            ToastHelper.showToastShort("单位信息获取失败，请稍后重试");
            loadData();
            return false;
        }
        return true;
    }

    // 获取所有单位信息
    @Override
    public void loadData() {
        // Both the success and the error consumer hide the dialog again; the completion action
        // does nothing.
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> mMap = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(mMap, "uuid");
        // The signed string is the timestamp followed by the app's api token, so the md5 value
        // changes with every call's time and uuid.
        String apitoken = AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString();
        mMap.put("apitoken", StringUtil.md5(apitoken, uuid));
        mMap.put("time", time);

        // bindToLifecycle ties the request to the activity's lifecycle, and observing on the main
        // thread is needed because the callback writes to the spinner.
        RetrofitHelper.getQAAPI().getdeptlist(mMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Only status 1 with a non-empty data list replaces the departments; any
                        // other reply leaves the old list and spinner as they were.
                        if (result != null) {
                            Deptlist deptlist = (Deptlist) result;

                            if (deptlist.getStatus() == 1) {
                                if (deptlist.getData() != null) {
                                    if (deptlist.getData().size() > 0) {
                                        // Clearing and refilling keeps the same list object, so
                                        // anything already holding it through getDeptlist sees the
                                        // new contents.
                                        getDeptlist(UserBindActivity.this).clear();
                                        getDeptlist(UserBindActivity.this).addAll(deptlist.getData());
                                        List<String> list = new ArrayList<String>();
                                        for (int i = 0; i < deptlist.getData().size(); i++) {
                                            list.add(deptlist.getData().get(i).getDeptname());
                                        }
                                        qa_bind_company.setItems(list);
                                        qa_bind_company.setDropdownMaxHeight(800);
                                        // Preselecting index 0 means submit always has a
                                        // department name once the list has loaded, even if the
                                        // user never opens the dropdown.
                                        qa_bind_company.setSelectedIndex(0);
                                    }
                                }
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A failed load leaves mDeptlist empty, so the next submit tap goes
                        // through checkdata's reload branch.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * Static accessors give the anonymous callbacks access to the activity's state; getDeptlist
     * returns the live list, not a copy.
     */
    public static List getDeptlist(UserBindActivity mActivity) {
        return mActivity.mDeptlist;
    }

    public static int getQAid(UserBindActivity mActivity) {
        return mActivity.QAid;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Submit reaches the network only after checkdata passes; back just finishes the activity.
     */
    @OnClick({R.id.qa_bind_submit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_bind_submit:
                if (checkdata()) {
                    startToSubmit();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    // 提交
    private void startToSubmit() {
        // Each AppUtils helper takes the builder returned by the previous one, so these four steps
        // must run in this order. The map ends up holding uuid, sid, name, phone and deptname,
        // plus whatever the helpers store under "apitoken" and "time".
        showProgressBar();
        String time = DateUtil.getTempDate();
        String uuid;
        String sid;
        HashMap<String, String> map = new HashMap<String, String>();
        uuid = AppUtils.putRandomUuid(map, "uuid");

        sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        StringBuilder nameBuilder = AppUtils.putAndNewStringBuilder(map, "sid", sid);
        StringBuilder phoneBuilder = AppUtils.putTrimmedText(qa_bind_name, nameBuilder, "", map, "name");
        map.put("deptname", AppUtils.putTrimmedText(qa_bind_phone, phoneBuilder, "", map, "phone").append(qa_bind_company.getText().toString().trim())
                .append("").toString());

        RetrofitHelper.getQAAPI().binduser(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The result is cast without a null check, so any reply is expected to be
                        // a UserBindInfo.
                        UserBindInfo userBindInfo = (UserBindInfo) result;
                        if (userBindInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            // With no incoming id, QATypeActivity gets the user info id from the
                            // reply and the "ExamlistFragment" source. Otherwise it gets the
                            // incoming id, send_int_string 0 and the "ExamInfoFragment" source.
                            if (getQAid(UserBindActivity.this) == -1) {
                                // 答题
                                Intent mintent = new Intent(UserBindActivity.this, QATypeActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("send_int", userBindInfo.getData().getUserinfoid());
                                b.putString("send_title", getResources().getString(R.string.QA_answer));
                                // 来源
                                b.putString("send_fragmenttype", "ExamlistFragment");
                                mintent.putExtras(b);
                                startActivity(mintent);
                            } else {
                                Intent mintent = new Intent(UserBindActivity.this, QATypeActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("send_int", getQAid(UserBindActivity.this));
                                b.putInt("send_int_string", 0);
                                b.putString("send_title", getResources().getString(R.string.QA_answer));
                                // 来源
                                b.putString("send_fragmenttype", "ExamInfoFragment");
                                mintent.putExtras(b);
                                startActivity(mintent);
                            }
                            // Finishing after startActivity means back from QATypeActivity does
                            // not return to this form.
                            finish();
                        } else {
                            // Concatenating with "" makes a null message show as the text "null"
                            // rather than throwing.
                            ToastHelper.showToastShort("" + userBindInfo.getMessage());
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
     * The dialog can be cancelled with the back key but not by touching outside it.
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
        mProgressDialog.cancel();
    }

}
