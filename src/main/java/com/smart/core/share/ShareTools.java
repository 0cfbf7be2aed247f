/*
 * Turns a page's title, link, description and optional bitmap into a share request for WeChat, QQ,
 * QQ zone or Weibo. showShareDialog builds a full-width bottom dialog whose buttons share one
 * listener. That listener calls the matching Share_ method and then dismisses the dialog. Each
 * six-argument Share_ overload passes type 0 to its seven-argument twin. The seven-argument ones
 * ignore imgUrl, id and type, and go either to shareToWeChat with a scene constant or to shareText
 * with a package name and a display name for the toast. mShareDialog holds the dialog from the
 * most recent showShareDialog call.
 */
package com.smart.core.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a page (title, link, image, description, thumbnail). WeChat friends and moments go
 * through the WeChat SDK with the app id of WXEntryActivity; QQ, QQ zone and Weibo hand a text
 * share to the installed app. showShareDialog lets the user pick the target.
 */
public class ShareTools {
    /**
     * Each of these three package names pins a text share to one app; when that app is absent,
     * startActivity throws ActivityNotFoundException, which shareText turns into a toast.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    /**
     * Side in pixels of the square WeChat thumbnail; the bitmap is scaled to it without keeping
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Used to build the dialog, to create the WeChat API object and to start share activities;
     * whether it is an Activity decides the NEW_TASK flag in shareText.
     */
    private final Context mContext;
    private Dialog mShareDialog;

    public ShareTools(Context context) {
        this.mContext = context;
    }

    /**
     * A bottom sheet with the five targets. id and type name the shared item (type 0 news, 4 a
     * life item, -1 the app itself); the targets here need only the page itself.
     */
    public void showShareDialog(final String title, final String url, final String imgUrl, final String des,
                                final Bitmap bitmap, final int id, final int type) {
        mShareDialog = new Dialog(mContext, R.style.dialog);
        mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShareDialog.setContentView(R.layout.share_dialog_layout);
        // getWindow can return null; the dialog is then shown with the theme's default placement
        // and no slide animation.
        Window window = mShareDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Spans the screen width and is only as tall as the layout's content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vid = v.getId();
                if (vid == R.id.share_weixin) {
                    Share_weixin(title, url, imgUrl, des, bitmap, id, type);
                } else if (vid == R.id.share_weixinfriend) {
                    Share_weixinfriend(title, url, imgUrl, des, bitmap, id, type);
                } else if (vid == R.id.share_qq) {
                    Share_qq(title, url, imgUrl, des, bitmap, id, type);
                } else if (vid == R.id.share_qqzone) {
                    Share_qqzone(title, url, imgUrl, des, bitmap, id, type);
                } else if (vid == R.id.share_sina) {
                    Share_sina(title, url, imgUrl, des, bitmap, id, type);
                }
                // Runs after every click, so share_cancel, which matches no branch above, only
                // closes the dialog.
                mShareDialog.dismiss();
            }
        };
        mShareDialog.findViewById(R.id.share_weixin).setOnClickListener(listener);
        mShareDialog.findViewById(R.id.share_weixinfriend).setOnClickListener(listener);
        mShareDialog.findViewById(R.id.share_qq).setOnClickListener(listener);
        mShareDialog.findViewById(R.id.share_qqzone).setOnClickListener(listener);
        mShareDialog.findViewById(R.id.share_sina).setOnClickListener(listener);
        mShareDialog.findViewById(R.id.share_cancel).setOnClickListener(listener);
        mShareDialog.show();
    }

    /** WeChat chat. */
    public void Share_weixin(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        // The extra argument is type 0; the seven-argument method ignores it.
        Share_weixin(title, url, imgUrl, des, bitmap, id, 0);
    }

    public void Share_weixin(String title, String url, String imgUrl, String des, Bitmap bitmap, int id, int type) {
        // WXSceneSession sends the page to a chosen chat.
        shareToWeChat(title, url, des, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /** WeChat moments. */
    public void Share_weixinfriend(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        Share_weixinfriend(title, url, imgUrl, des, bitmap, id, 0);
    }

    public void Share_weixinfriend(String title, String url, String imgUrl, String des, Bitmap bitmap, int id, int type) {
        // WXSceneTimeline posts the page to WeChat moments instead of a chat.
        shareToWeChat(title, url, des, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void Share_qq(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        Share_qq(title, url, imgUrl, des, bitmap, id, 0);
    }

    public void Share_qq(String title, String url, String imgUrl, String des, Bitmap bitmap, int id, int type) {
        shareText(QQ_PACKAGE, "QQ", title, url, des);
    }

    public void Share_qqzone(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        Share_qqzone(title, url, imgUrl, des, bitmap, id, 0);
    }

    public void Share_qqzone(String title, String url, String imgUrl, String des, Bitmap bitmap, int id, int type) {
        shareText(QZONE_PACKAGE, "QQ空间", title, url, des);
    }

    public void Share_sina(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        Share_sina(title, url, imgUrl, des, bitmap, id, 0);
    }

    public void Share_sina(String title, String url, String imgUrl, String des, Bitmap bitmap, int id, int type) {
        shareText(WEIBO_PACKAGE, "微博", title, url, des);
    }

    private void shareToWeChat(String title, String url, String des, Bitmap bitmap, int scene) {
        // A new API object is created and registered with the app id on every share; the true
        // argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXEntryActivity.APP_ID, true);
        api.registerApp(WXEntryActivity.APP_ID);
        // Without WeChat nothing is sent; the user only gets a toast.
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToastShort("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        if (bitmap != null) {
            // Scaled to 150x150 with filtering, so a 300x200 bitmap is squeezed to a square; with
            // a null bitmap the message goes out without thumbData.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds, for example "webpage" followed
        // by that number, so two shares made in different milliseconds get different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // The boolean that sendReq returns is not used here.
        api.sendReq(req);
    }

    /**
     * Builds the text as title, then description, then link, each on its own line, skipping null
     * parts and an empty description. For example, title "A", description "" and url "u" give
     * "A\nu". The title also goes in as the subject.
     */
    private void shareText(String packageName, String appName, String title, String url, String des) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder();
        if (title != null) text.append(title).append('\n');
        if (des != null && des.length() > 0) text.append(des).append('\n');
        if (url != null) text.append(url);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Without the package, the system chooser or another app could handle the intent.
        intent.setPackage(packageName);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("您还未安装" + appName + "客户端");
        }
    }

    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 85; the bytes become the WeChat message's thumbData.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}
