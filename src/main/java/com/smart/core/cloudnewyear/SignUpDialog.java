/*
 * Collects a name, ID card number and phone number for a sign-up, with the submit button enabled
 * only while the rules box is ticked. Submitting validates the three fields, shows a blocking
 * progress dialog, posts a signed usersignup request on the io scheduler and handles the reply on
 * the main thread. Success calls the listener's onOk and closes the dialog, while a non-success
 * status shows the server's message. The progress dialog is cancelled after either kind of reply
 * or an error.
 */
package com.smart.core.cloudnewyear;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SignUpDialog extends DialogFragment implements View.OnClickListener {
    private EditText login_id;
    private EditText login_name;
    private EditText login_phone;
    private ProgressDialog selectorDialog = null;
    private Button ok;
    private Dialog dialog;
    /**
     * Passed to the request-building helpers along with the "id" key; set by newInstance and
     * restored in onCreate.
     */
    private int ztid = 0;
    private ImageView remember_rule;
    /**
     * Tracks the rules box; it starts false, and each tap on the box toggles it together with the
     * submit button's enabled state and background.
     */
    private boolean isRule = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_ok:  //提交报名
                // Only the submit button is registered with this listener; the rules box has its
                // own.
                CmsLogin();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast, so bad input
     * sends no request and shows no progress dialog.
     */
    private void CmsLogin() {
        if (login_name.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        // The trimmed text must pass IDUtils.isIDNumber.
        if (!IDUtils.isIDNumber(login_id.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入正确的身份证号码");
            return;
        }
        // Only the length is checked, after trimming the ends; "13800000000" passes, while "138
        // 0000 0000" is 13 characters and is rejected.
        if (login_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入正确的手机号码");
            return;
        }
        ShowProgressDialog();
        String s = DateUtil.getTempDate();
        HashMap<String, String> d = new HashMap<>();
        String access_token = AppUtils.putRandomUuid(d, "uuid");
        // Fills the request map through AppUtils helpers: the uuid from the line above doubles as
        // the access token for signing the sid, and the "id" entry is built from ztid.
        AppUtils.putAppended(AppUtils.putAndNewBuilder(d, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(s), access_token, d, "apitoken", "time", s)), ztid, "", d, "id");
        AppUtils.putTrimmedTextValue(login_name, d, "name");
        AppUtils.putTrimmedTextValue(login_id, d, "idcard");
        d.put("phone", login_phone.getText().toString().trim());
        RetrofitHelper.getNewYearAPI().usersignup(d).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object integer) throws Exception {
                        // The reply is cast straight to BaseInfo, and status 1 is the only
                        // success.
                        BaseInfo info = (BaseInfo) integer;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("报名成功");
                            if (onCallBackListener != null) {
                                onCallBackListener.onOk();
                            }
                            dismiss();
                        } else {
                            // Any other status shows a toast built from the reply by
                            // AppUtils.showMessageToast, and the dialog stays open so the user can
                            // resubmit.
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                        // Runs on both branches, after dismiss when the sign-up succeeds.
                        CancleProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        CancleProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Needs ShowProgressDialog to have run first, since it does not check for null; in this class
     * it is only called from the reply callbacks of a request that ShowProgressDialog preceded.
     */
    public void CancleProgressDialog() {
        selectorDialog.cancel();
    }

    /**
     * Creates the progress dialog once, indeterminate and not cancellable by the user, and reuses
     * it on later submissions.
     */
    public void ShowProgressDialog() {
        if (selectorDialog == null) {
            selectorDialog = ProgressDialog.show(getContext(),
                    null, "加载中，请稍候...", true, false);
        }
        selectorDialog.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(),
                R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = View.inflate(getActivity(),
                R.layout.signupdialog_layout, null);
        dialog.setContentView(convertView);
        // A tap outside closes this dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);// 添加动画
        // 修改对话框的大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 90% of the screen width; the height is left at the window's default.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9);
        lp.dimAmount = 0.2f; // 透明度
        ok = (Button) AppUtils.applyParams(window, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, convertView, R.id.check_ok);
        login_id = convertView.findViewById(R.id.login_id);
        login_name = convertView.findViewById(R.id.login_name);
        login_phone = convertView.findViewById(R.id.login_phone);
        remember_rule = convertView.findViewById(R.id.remember_rule);
        // The phone field is prefilled from the current user's mobile and can still be edited
        // before the length check.
        login_phone.setText(MyApplication.getInstance().getCurrentUser().getMobile() + "");
        ok.setOnClickListener(this);
        remember_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit button's initial enabled state comes from the layout; the first tap
                // always enables it because isRule starts false.
                if (isRule) {
                    isRule = false;
                    remember_rule.setSelected(false);
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.border_signup_btn_);
                } else {
                    isRule = true;
                    remember_rule.setSelected(true);
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.border_signup_btn);
                }

            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    private OnOkCancelListener onCallBackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only ztid is restored; the listener from newInstance is not saved, so a dialog
            // recreated by the system has a null listener and success skips onOk.
            ztid = savedInstanceState.getInt("ztid", ztid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ztid", ztid);
    }

    public int getZtid() {
        return ztid;
    }

    public void setZtid(int ztid) {
        this.ztid = ztid;
    }

    public static SignUpDialog newInstance(OnOkCancelListener callBackListener, int ztid) {
        SignUpDialog dlg = new SignUpDialog();
        dlg.onCallBackListener = callBackListener;
        dlg.setZtid(ztid);
        return dlg;
    }
}
