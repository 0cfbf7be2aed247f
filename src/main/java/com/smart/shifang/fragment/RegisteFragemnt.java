/*
 * Drives a sign-up screen. The five input fields are collected into mListET in a fixed order, and
 * every later step reads them by index 0 to 4. The code button checks that the phone is 11
 * characters long and asks the server to send an SMS code, and a successful request starts a
 * 60-second countdown. The register button first checks every field on the device, then chains two
 * requests: phoneregister returns a sid, and getInfo uses that sid to fetch the profile. registeOk
 * saves that profile, sends a broadcast and closes the host activity, and the progress dialog
 * stays up from the first request until either request ends.
 */
package com.smart.shifang.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 注册Fragment
 */

public class RegisteFragemnt extends RxLazyFragment {

    @BindView(R.id.registe_username)
    public EditText mUserName;
    @BindView(R.id.registe_password)
    public EditText mPassword;
    @BindView(R.id.registe_password_again)
    public EditText mPassword_again;
    @BindView(R.id.registe_phone)
    public EditText registe_phone;
    @BindView(R.id.verification_code)
    public EditText verification_code;
    @BindView(R.id.registe_now)
    public TextView registe_now;
    @BindView(R.id.get_verification_code)
    public TextView get_verification_code;

    private ProgressDialog mProgressDialog;
    /**
     * Index order is set by finishCreateView: 0 username, 1 password, 2 password again, 3 phone, 4
     * code. startToRegiste, addEditTextEvent and getMaxLength all depend on this order.
     */
    private List<EditText> mListET = new ArrayList<>();
    /**
     * Holds the last getInfo response, and is assigned whether or not its status is 1.
     */
    private User curUser;

    /**
     * Built for get_verification_code in finishCreateView and started only after the server
     * accepts a code request.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_registe_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // These adds set the indices that every other method uses, so reordering them silently
        // changes which field each check reads.
        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_phone);
        mListET.add(verification_code);

        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToRegiste();
            }
        });

        // The arguments are 60000 ms in total with a tick every 1000 ms, which makes a 60-tick
        // countdown.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code,
                60000, 1000);
        // Must run after the list is filled, because it attaches watchers by walking mListET; on
        // an empty list it would attach none.
        addEditTextEvent();

        get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness and exact length are tested, so "1380013800" (10 characters) is
                // rejected and any 11-character entry passes.
                if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || mListET.get(3).getText().toString().length() != 11) {
                    ToastHelper.showToastShort("手机号码不正确");
                } else {
                    get_verification_code(mListET.get(3).getText().toString());
                }
            }
        });
    }

    /**
     * Asks the server to text a code to phone. The params carry a random uuid, the signed apitoken
     * and time pair, and the phone. bindToLifecycle ties the subscription to the fragment's
     * lifecycle, and the result is handled on the main thread so toasts and the timer touch views
     * safely.
     */
    private void get_verification_code(String phone) {

        String    time   = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String randomUuid=AppUtils.putRandomUuid(params,"uuid");
        StringBuilder sLogin = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(sLogin, randomUuid, params, "apitoken", "time", time);
        params.put("phone", phone);
        RetrofitHelper.LoginAPI().getphonechecknum(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfoBase) throws Exception {
                        BaseInfo collect = (BaseInfo) baseInfoBase;
                        // Status 1 means the code was sent, and only then does the countdown
                        // start. Any other status shows the server's message and leaves the timer
                        // alone.
                        if (collect.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDownTimerUtils.start();
                        } else {
                            ToastHelper.showToastShort(collect.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures land here with a generic retry message, and
                        // the countdown does not start.
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Checks run in order and the method stops at the first failure. For the username and the two
     * passwords this method shows no message of its own. Mismatched passwords, a bad phone and an
     * empty code each show a toast. executeRegiste runs only when every check passes.
     */
    private void startToRegiste() {
        if (!StringUtil.isLoginUsernameOk(mListET.get(0).getText().toString()))
            return;
        else if (!StringUtil.isLoginPaswordOk(mListET.get(1).getText().toString()))
            return;
        else if (!StringUtil.isLoginPaswordOk(mListET.get(2).getText().toString()))
            return;
        else if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
            // For example, "abc123" against "abc124" fails here even though both passed the
            // password-format check.
            ToastHelper.showToastShort("两次密码输入不一致");
            return;
        } else if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || mListET.get(3).getText().toString().length() != 11) {
            // Uses the same presence and length-11 rule as the code button.
            ToastHelper.showToastShort("手机号码不正确");
            return;
        } else if (StringUtil.isEmpty(mListET.get(4).getText().toString())) {
            ToastHelper.showToastShort("验证码不能为空");
            return;
        }
        executeRegiste();
    }

    /**
     * Gives every field except the phone (index 3) a length cap, and gives the password-again
     * field (index 2) a warning when it loses focus. index is copied into a final local so that
     * each watcher keeps its own position.
     */
    private void addEditTextEvent() {
        for (int i = 0; i < mListET.size(); i++) {
            final int index = i;
            mListET.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When the text exceeds getMaxLength, the character just before the cursor is
                    // deleted. For example, typing a 17th character at the end of a password gives
                    // selectionStart = selectionEnd = 17, so delete(16, 17) removes it and leaves
                    // 16 characters.
                    if (index != 3) {//不是手机号才把字数限制
                        int selectionStart = mListET.get(index).getSelectionStart();
                        int selectionEnd = mListET.get(index).getSelectionEnd();
                            if (s.length() > getMaxLength(index)) {
                                s.delete(selectionStart - 1, selectionEnd);
                                // Re-sets the trimmed text while keeping the cursor and selection
                                // state.
                                mListET.get(index).setTextKeepState(s);
                            }
                    }
                }
            });
            // Only index 2 gets a focus listener.
            if (i == 2) {
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Runs when focus is lost. The toast is only a warning, because
                        // startToRegiste checks the passwords again before submitting.
                        if (!b) {
                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString()))
                                ToastHelper.showToastShort("两次密码输入不相同");
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the caps 33, 16, 16, 11 and 8 for indices 0 to 4, and 30 for any other index.
     */
    private int getMaxLength(int index) {
        switch (index) {
            case 0: // userName
                return 33;
            case 1://pass
                return 16;
            case 2://pass_again
                return 16;
            case 3://phone
                return 11;
            case 4://验证码
                return 8;
            default:
        }
        return 30;
    }


    /**
     * Shows the progress dialog, then posts a string map to phoneregister. The map holds the
     * trimmed name, the trimmed password, a fresh UUID, the signed apitoken and time, and the
     * phone and code as typed.
     */
    private void executeRegiste() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        AppUtils.putTrimmedTextValue(mUserName, map, "name");
        map.put("pwd", mPassword.getText().toString().trim());
        // This same uuid is both sent as a field and passed into the signing step, so the two have
        // to match.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        StringBuilder sLogin = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(sLogin, uuid, map, "apitoken", "time", time);
        map.put("phone", mListET.get(3).getText().toString());
        map.put("code", mListET.get(4).getText().toString());
        RetrofitHelper.LoginAPI().phoneregister(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object user) throws Exception {
                        Register user1 = (Register) user;
                        // On status 1 the dialog stays open and the returned sid is passed to
                        // GetUserinfor. Every other path hides the dialog here.
                        if (user1.getStatus() == 1) {  //拿到Sid去查询基本信息
                            GetUserinfor(user1.getData().getSid());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(user1.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("注册失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Second step after a successful registration: fetches the profile for sid. The dialog is
     * hidden on every outcome, and an error still counts as registered.
     */
    private void GetUserinfor(final String sid) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder s = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(s, uuid, params, "apitoken", "time", time);
        params.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfoBase) throws Exception {
                        hideProgressBar();
                        curUser = (User) baseInfoBase;
                        if (curUser.getStatus() == 1) {
                            // Copies the sid from registration onto the profile, because registeOk
                            // saves getSid().
                            curUser.getData().setSid(sid);
                            registeOk(curUser.getData());
                        } else {
                            ToastHelper.showToastShort(curUser.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        // Registration already succeeded at this point, so the message asks the
                        // user to log in by hand.
                        ToastHelper.showToastShort("注册成功，获取用户信息失败，请登录");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stores the password exactly as typed, untrimmed, on the profile and makes the profile the
     * app's current user. It then persists the login through PreferencesHelper, announces the
     * login with a broadcast on that action, and finishes the host. The host must be a
     * UserLoginActivity, or the cast throws ClassCastException.
     */
    private void registeOk(final User.UserInfo baseInfoBase) {
        baseInfoBase.setPwd(mPassword.getText().toString());
        MyApplication.getInstance().setCurrentUser(baseInfoBase);
        // Appending "" turns a null name or userface into the text "null". The sid is passed
        // twice, for two separate parameters.
        PreferencesHelper.getInstance().saveUser(baseInfoBase.getName() + "", baseInfoBase.getPwd(),
                baseInfoBase.getSid(), baseInfoBase.getUserface() + "", baseInfoBase.getSid());
        Intent loginBroadcastIntent = new Intent("com.smatrt.akr.bc.user_login");
        getContext().sendBroadcast(loginBroadcastIntent);
        ToastHelper.showCreditsToastShort("注册成功 积分 +5");
        ((UserLoginActivity) getContext()).finish();
    }

    @Override
    public void hideProgressBar() {
        // Cancels the dialog that showProgressBar creates.
        mProgressDialog.cancel();
    }

    @Override
    public void loadData() {
    }

    /**
     * Creates the dialog once and reuses it after that. It cannot be dismissed by tapping outside
     * it, but it can be cancelled with back.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}
