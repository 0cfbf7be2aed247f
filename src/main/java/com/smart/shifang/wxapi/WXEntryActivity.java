/*
 * Receives WeChat callbacks for this app: initViews builds an IWXAPI with APP_ID and hands it the
 * launching intent, and the SDK routes that intent to onReq or onResp. For a login (SendAuth)
 * response, success sends the authorization code as a broadcast limited to this app's package,
 * while denial or cancel send nothing. Mini-program launch responses leave the activity open, and
 * every other response type ends it.
 */
package com.smart.shifang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends RxBaseActivity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI api;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent reads the intent that started this activity and calls onReq or onResp on
        // this handler; without it no response is delivered.
        api.handleIntent(getIntent(), this);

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

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 用户拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消授权
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // 将授权码广播出去
                    SendAuth.Resp resps = (SendAuth.Resp) resp;
                    String code = resps.code;
                    // A receiver must register for this exact action string and read the code from
                    // the "send_strings" extra; setPackage keeps the broadcast inside this app.
                    Intent intent = new Intent("com.smatrt.akr.bc.wiexin_login");
                    intent.setPackage(getPackageName());
                    intent.putExtra("send_strings", code);
                    sendBroadcast(intent);
                    break;
            }
            finish();   // 授权回调完成之后，结束当前Activity
        }
        // This check also runs after the auth block, so an auth response reaches the else branch
        // too.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // 微信调跳小程序的时候， 发送后的回调
            WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) resp;
        } else {
            // 其他情况 结束当前Activity
            finish();
        }
    }
}
