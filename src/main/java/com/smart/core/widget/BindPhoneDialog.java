/*
 * Dialog that collects a phone number and an SMS code. The code button checks the number, then
 * sends a signed request on an IO thread; the result arrives on the main thread and starts the
 * countdown only when status is 1. OK checks both fields, hands them to the listener and
 * dismisses. dismiss disposes the pending request and cancels the countdown, so no result toast or
 * timer tick reaches the closed dialog.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.util.HashMap;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a phone number: the user enters the number, asks for an SMS code (sent by the same call the
 * register screen uses, with a 60 s countdown), enters it and confirms. The listener gets the
 * number and code; the caller checks them with the server.
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener {
    private final BindCallBackListener mListener;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mGetCode;
    private CountDownTimerUtils mCountDown;
    /**
     * Holds the latest code request, replaced on each press of the code button, and disposed by
     * dismiss.
     */
    private Disposable mDisposable;

    public BindPhoneDialog(Context context, BindCallBackListener listener) {
        super(context, R.style.dialog);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bind_phone);
        mPhoneEdit = findViewById(R.id.bind_phone_number);
        mCodeEdit = findViewById(R.id.bind_phone_code);
        mGetCode = findViewById(R.id.bind_phone_get_code);
        mGetCode.setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        // 60000 ms counted in 1000 ms ticks gives the button about 60 seconds of countdown text;
        // the countdown starts only after the server confirms the SMS was sent.
        mCountDown = new CountDownTimerUtils(mGetCode, 60000, 1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = mPhoneEdit.getText().toString().trim();
        if (id == R.id.bind_phone_get_code) {
            // Only the length is checked, so any 11 characters pass, for example "13800000000",
            // while a 10-digit number is rejected.
            if (phone.length() != 11) {
                ToastHelper.showToastShort("手机号码不正确");
                return;
            }
            requestCode(phone);
        } else if (id == R.id.dialog_ok) {
            String code = mCodeEdit.getText().toString().trim();
            if (phone.length() != 11) {
                ToastHelper.showToastShort("手机号码不正确");
                return;
            }
            // The code is only checked for being non-empty; whether it is correct is left to the
            // listener's server call.
            if (code.length() == 0) {
                ToastHelper.showToastShort("请输入验证码");
                return;
            }
            if (mListener != null) {
                mListener.onOk(phone, code);
            }
            // The dialog closes even when there is no listener, in which case the values go
            // nowhere.
            dismiss();
        } else if (id == R.id.dialog_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    private void requestCode(String phone) {
        // Each request carries a fresh time and uuid, and apitoken is StringUtil.md5 over the time
        // joined to the app's api token with the uuid as second argument, so the token differs on
        // every request.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("phone", phone);
        mDisposable = RetrofitHelper.LoginAPI().getphonechecknum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The response is cast to BaseInfo. Status 1 means the SMS was sent; any
                        // other status shows the server's message and leaves the button usable.
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDown.start();
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors leave the countdown unstarted, so the user can
                        // press again at once.
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                });
    }

    @Override
    public void dismiss() {
        // Both may still be null if the dialog is dismissed before onCreate or before any code
        // request.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        super.dismiss();
    }

    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }
}
