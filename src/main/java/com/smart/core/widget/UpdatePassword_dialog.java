/*
 * onCreate finds the three fields and wires both buttons to this dialog, so onClick relies on it
 * having run. OK checks, in order, that the old password is not empty, that the new one passes
 * StringUtil.isLoginPaswordOk and that the repetition equals it; the first failure returns and
 * leaves the dialog open. Cancel tells the listener and closes without reading the fields.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Change-password dialog: old password, new password and its repetition. OK passes the old and
 * the new password on when the new one is given twice alike.
 */
public class UpdatePassword_dialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; both buttons then only close the dialog.
     */
    private final OnUpdatePasswordCallBackListener mListener;
    private EditText mOld;
    private EditText mNew;
    private EditText mAgain;

    public UpdatePassword_dialog(Context context, OnUpdatePasswordCallBackListener listener) {
        super(context, R.style.dialog);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_password);
        mOld = findViewById(R.id.update_password_old);
        mNew = findViewById(R.id.update_password_new);
        mAgain = findViewById(R.id.update_password_again);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_ok) {
            // The texts are taken as typed, without trimming, so a trailing space counts as part
            // of the password.
            String oldPassword = mOld.getText().toString();
            String newPassword = mNew.getText().toString();
            String again = mAgain.getText().toString();
            if (oldPassword.length() == 0) {
                ToastHelper.showToastShort("请输入原密码");
                return;
            }
            // The same password rule as registering; it tells the user what is wrong.
            if (!StringUtil.isLoginPaswordOk(newPassword)) {
                return;
            }
            // An exact comparison: "abc123" and "abc123 " differ, so the dialog stays open with a
            // toast.
            if (!newPassword.equals(again)) {
                ToastHelper.showToastShort("两次输入的新密码不一致");
                return;
            }
            // The old password is not checked against anything here; the listener receives it
            // exactly as entered.
            if (mListener != null) {
                mListener.onOk(oldPassword, newPassword);
            }
            // The dialog closes right after onOk returns, before any outcome of the listener's
            // work is known.
            dismiss();
        } else if (id == R.id.dialog_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    public interface OnUpdatePasswordCallBackListener {
        void onOk(String oldPassword, String newPassword);

        void onCancel();
    }
}
