/*
 * Login screen that collects a username and password and forwards taps to a LoginItemClickListener
 * supplied by its creator. newInstance stores the listener. When the view is ready,
 * finishCreateView fills both fields from the user saved in PreferencesHelper, turns on the
 * remember-password flag and attaches a length check to each input. The login button and the three
 * menu entries each map to one listener method, and a tap does nothing if no listener was set.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.shifang.R;

public class LoginFragment extends RxLazyFragment {

    /**
     * Receiver of every click; it may be null, in which case onViewClicked ignores all taps.
     */
    private LoginItemClickListener mlistener;

    /**
     * Saved credentials read from PreferencesHelper: index 0 is shown as the username and index 1
     * as the password.
     */
    private String[] Userinfor;
    @BindView(R.id.login_username)
    public EditText mUserName;
    @BindView(R.id.login_password)
    public EditText mPassword;


    public static LoginFragment newInstance(LoginItemClickListener listener) {
        LoginFragment fragment = new LoginFragment();
        fragment.setMulti(false);
        fragment.setMlistener(listener);
        return fragment;
    }

    /**
     * The login button passes both fields trimmed of surrounding spaces, so "  bob " arrives as
     * "bob". Each menu id maps to one argument-free callback: menu_qq to QQLoginClick, menu_weixin
     * to WXLoginClick and menu_xinlang to WBLoginClick.
     */
    @OnClick({R.id.login, R.id.menu_weixin, R.id.menu_qq, R.id.menu_xinlang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                if(mlistener!=null){
                    mlistener.LoginClick(mUserName.getText().toString().trim(),mPassword.getText().toString().trim());
                }
                break;
            case R.id.menu_qq:
                if(mlistener!=null){
                    mlistener.QQLoginClick();
                }
                break;
            case R.id.menu_weixin:
                if(mlistener!=null){
                    mlistener.WXLoginClick();
                }
                break;
            case R.id.menu_xinlang:
                if(mlistener!=null){
                    mlistener.WBLoginClick();
                }
                break;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Only non-empty saved values are copied in, so an empty entry leaves its field blank. The
        // code reads indices 0 and 1, so the saved array needs at least two entries.
        if(PreferencesHelper.getInstance().getUser()!=null){
            Userinfor = PreferencesHelper.getInstance().getUser();
            if (!StringUtil.isEmpty(Userinfor[0]))
                mUserName.setText(Userinfor[0]);
            if (!StringUtil.isEmpty(Userinfor[1]))
                mPassword.setText(Userinfor[1]);
        }
        // The remember-password flag is set to true every time this view is created, with no user
        // choice involved.
        PreferencesHelper.getInstance().saveRememberPassword(true);

        // Only afterTextChanged is used: after each edit, the field and its new text are handed to
        // StringUtil.checkEditLength.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringUtil.checkEditLength(mPassword, editable);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringUtil.checkEditLength(mUserName, editable);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login_layout;
    }

    /**
     * Nothing is fetched here; the only content comes from saved preferences in finishCreateView.
     */
    @Override
    public void loadData() {

    }

    public LoginItemClickListener getMlistener() {
        return mlistener;
    }

    public void setMlistener(LoginItemClickListener mlistener) {
        this.mlistener = mlistener;
    }

    /**
     * Callbacks the host implements. LoginClick receives the trimmed username and password; the
     * other three carry no arguments.
     */
    public interface LoginItemClickListener {
        void LoginClick(String username, String password);

        void QQLoginClick();

        void WBLoginClick();

        void WXLoginClick();
    }
}
