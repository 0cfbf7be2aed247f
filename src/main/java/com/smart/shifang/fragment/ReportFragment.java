/*
 * Lets a signed-in user send a report text. A click on the upload view, wired through the binding
 * class, rejects blank input and otherwise calls report. report posts the trimmed text, the
 * current user's sid, a uuid, an apitoken and a time to user_jubao. Success clears the field and
 * shows a success toast, failure shows the server's message, and a network error shows a retry
 * toast.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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

import java.util.HashMap;

/**
 * 举报
 */

public class ReportFragment extends RxLazyFragment {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.input_report)
    public EditText input_report;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_report_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Runs through the binding's click listener. The switch only acts on the upload id.
     */
    @OnClick(R.id.uoload_report)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uoload_report:
                // The text is trimmed before the check, so input of only spaces such as "   "
                // counts as empty.
                if (StringUtil.isEmpty(input_report.getText().toString().trim())) {
                    ToastHelper.showToastShort("请输入举报内容");
                    return;
                }
                report();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request and handles the reply on the main thread, bound to the fragment's
     * lifecycle.
     */
    private void report() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("content", input_report.getText().toString().trim());
        // Requires a logged-in current user, because getSid is called on getCurrentUser()
        // directly.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The token is StringUtil.md5 of time concatenated with the app's api token, with the uuid
        // as the second argument. The same time is sent next, so the two values belong together.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        RetrofitHelper.LoginAPI().user_jubao(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) data;
                        String message;
                        // Status 1 clears the input so the same report is not resent. Any other
                        // status builds its toast text with AppUtils.appendMessage from an empty
                        // starting buffer.
                        if (baseInfo.getStatus() == 1) {
                            input_report.setText("");
                            message = "上传成功";
                        } else {
                            message = AppUtils.appendMessage(baseInfo, new StringBuilder(), "");
                        }
                        ToastHelper.showToastShort(message);
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
