/*
 * Drives the sign-in screen. initViews wires the back button and both tabs, builds the two
 * fragments once and registers a receiver for two broadcast actions; showTab then swaps the chosen
 * fragment into login_fl. LoginFragment calls back into LoginClick, which checks the inputs, signs
 * a request map and posts it on an IO thread. The main-thread result either goes to loginOk or
 * shows the server's message. The progress dialog is shared by the request, the WeChat broadcast
 * and onDestroy, and the receiver registered in initViews is the one onDestroy unregisters.
 */
package com.smart.shifang.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.LoginFragment;
import com.smart.shifang.fragment.RegisteFragemnt;
import com.smart.shifang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Login screen, opened wherever a signed-in user is needed. Two tabs: 登录 (LoginFragment, name and
 * password) and 注册 (RegisteFragemnt, which signs in and closes this screen itself). A successful
 * login stores the user, remembers name and password, broadcasts "com.smatrt.akr.bc.user_login"
 * and closes the screen.
 */
public class UserLoginActivity extends RxBaseActivity implements LoginFragment.LoginItemClickListener {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.login_tab)
    public TextView login_tab;
    @BindView(R.id.regist_tab)
    public TextView regist_tab;

    /**
     * Both fragments are built once in initViews and reused by every showTab call, so switching
     * tabs keeps the same instances.
     */
    private LoginFragment mLoginFragment;
    private RegisteFragemnt mRegisteFragemnt;
    /**
     * Created on the first showProgressBar and reused after that; it stays null until a login
     * starts, which hideProgressBar allows for.
     */
    private ProgressDialog mProgressDialog;
    private BroadcastReceiver mReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        regist_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        // The activity is passed in as the LoginItemClickListener, so the fragment's login and
        // social buttons land in LoginClick, QQLoginClick, WBLoginClick and WXLoginClick.
        mLoginFragment = LoginFragment.newInstance(this);
        mRegisteFragemnt = new RegisteFragemnt();
        mRegisteFragemnt.setMulti(false);
        showTab(0);
        // A registration elsewhere or a WeChat authorisation reaches this screen by broadcast.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A login broadcast closes the screen whoever sent it, including loginOk here. The
                // WeChat action is handled as a failure: it ends the progress dialog and points
                // the user to password login.
                if ("com.smatrt.akr.bc.user_login".equals(intent.getAction())) {
                    finish();
                } else if ("com.smatrt.akr.bc.wiexin_login".equals(intent.getAction())) {
                    hideProgressBar();
                    ToastHelper.showToastShort("微信登录失败,请使用账号密码登录");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.akr.bc.user_login");
        filter.addAction("com.smatrt.akr.bc.wiexin_login");
        // Registered for the activity's whole life; onDestroy unregisters it so the receiver does
        // not outlive the screen.
        registerReceiver(mReceiver, filter);
    }

    /**
     * Index 0 picks the login fragment and title, and any other value picks registration. The
     * selected flags and colours compare against 0 and 1 separately, so showTab(2) shows 注册 with
     * neither tab highlighted.
     */
    private void showTab(int index) {
        Fragment fragment = index == 0 ? mLoginFragment : mRegisteFragemnt;
        titleview.setText(index == 0 ? "登录" : "注册");
        login_tab.setSelected(index == 0);
        regist_tab.setSelected(index == 1);
        login_tab.setTextColor(index == 0 ? 0xffe60012 : 0xff333333);
        regist_tab.setTextColor(index == 1 ? 0xffe60012 : 0xff333333);
        // replace removes whichever fragment is in login_fl, so only one tab's fragment is
        // attached at a time.
        getSupportFragmentManager().openTransaction().replace(R.id.login_fl, fragment).commit();
    }

    @Override
    public void LoginClick(String username, String password) {
        // Both empty checks run before the dialog opens, so a missing field only shows a toast and
        // sends nothing.
        if (StringUtil.isEmpty(username)) {
            ToastHelper.showToastShort("请输入用户名");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastHelper.showToastShort("请输入密码");
            return;
        }
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The uuid returned here is handed to putSignedParam together with the time, and name and
        // pwd are added to the map after the signed entries.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("name", username);
        map.put("pwd", password);
        // bindToLifecycle ends the subscription with the activity's lifecycle. The request runs on
        // the IO scheduler and both callbacks run on the main thread, where the toasts and the
        // dialog can be touched.
        RetrofitHelper.LoginAPI().login(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        User user = (User) o;
                        // Success needs status 1 and a data object; any other response shows the
                        // server's message, and a null response only closes the dialog.
                        if (user != null && user.getStatus() == 1 && user.getData() != null) {
                            loginOk(user.getData(), password);
                        } else if (user != null) {
                            ToastHelper.showToastShort(user.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("登录失败,请稍后重试");
                    }
                });
    }

    private void loginOk(User.UserInfo info, String password) {
        // The password typed on the form is copied into the user info before it becomes the
        // current user and is saved in preferences along with the name, sid and face picture.
        info.setPwd(password);
        MyApplication.getInstance().setCurrentUser(info);
        PreferencesHelper.getInstance().saveUser(info.getName() + "", password, info.getSid(),
                info.getUserface() + "", info.getSid());
        ToastHelper.showToastShort("登录成功");
        // The broadcast also reaches this screen's receiver, which closes it.
        sendBroadcast(new Intent("com.smatrt.akr.bc.user_login"));
        // RESULT_OK tells an activity that started this one for a result that sign-in succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void QQLoginClick() {
        ToastHelper.showToastShort("暂不支持QQ登录");
    }

    @Override
    public void WBLoginClick() {
        ToastHelper.showToastShort("暂不支持微博登录");
    }

    @Override
    public void WXLoginClick() {
        // The app must check that WeChat is installed before it registers the app id and sends an
        // authorisation request with the snsapi_userinfo scope. The WeChat SDK delivers the reply
        // to the app's wxapi entry activity, not to this method.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToastShort("您还未安装微信客户端");
            return;
        }
        api.registerApp(WXEntryActivity.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "smart_login";
        api.sendReq(req);
    }

    private void showProgressBar() {
        // Built lazily, once. setCanceledOnTouchOutside(false) keeps a stray tap from hiding the
        // dialog while the request runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在登录...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Does nothing when no dialog was created or it is already hidden, so the error path, the
        // broadcast and onDestroy can all call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from initViews and closes a showing dialog before the window
        // goes away.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        hideProgressBar();
        super.onDestroy();
    }
}
