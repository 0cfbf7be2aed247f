/*
 * Shows a centered dialog fragment that fetches either the user privacy text or the user agreement
 * text from the server and renders it as HTML in a WebView. onCreateDialog builds and sizes the
 * window, reads the integer under "data" from the arguments into type, then calls LoadData.
 * LoadData picks the endpoint by type and hands a successful Agreement's body to LoadUrl on the
 * main thread. LoadUrl wraps that body in a styled HTML page. Failures and non-success statuses
 * show a short toast instead of content.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ProtocolDialog extends DialogFragment{
    private Dialog dialog;
    private WebView text_protocol;
    private ImageView iv_close;
    /**
     * 0 selects the privacy request and any other value selects the agreement request.
     * onCreateDialog overwrites this field from the arguments, so a value set through setType
     * before showing is replaced.
     */
    private int type=0;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(),R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        view = View.inflate(getActivity(), R.layout.dialog_protocol_layout,null);
        dialog.setContentView(view);
        // Tapping outside dismisses the dialog, and the close icon is the other way out.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window size is a fraction of the screen, truncated by the int cast. On a 1080 x 2340
        // screen, 0.95 and 0.85 give 1026 x 1989 pixels.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext())*0.95);
        lp.height = (int) (DisplayUtil.getScreenHeight(getContext())*0.85);
        lp.dimAmount = 0.2f;

        // The window, its params and the dim flag go to AppUtils together with the view. The
        // returned view is used as the WebView with id text_protocol, which LoadUrl later fills.
        text_protocol = (WebView) AppUtils.applyWindowParams(window,lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND,view,R.id.text_protocol);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        // The arguments must hold an integer under "data" before the dialog is created, because
        // the cast unboxes it. SecretDialog passes 0 for the privacy text and 1 for the agreement.
        type = (int) getArguments().getSerializable("data");
        // Loading starts only after type has been read from the arguments, since LoadData branches
        // on it.
        LoadData();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    private void LoadData() {
        // Builds the request map from the timestamp and a random uuid, with apitoken and time
        // entries added through AppUtils, then calls one of two endpoints. Both branches subscribe
        // on the io scheduler and observe on the main thread, so the callbacks may touch views.
        String datetime = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        StringBuilder stringBuilder = AppUtils.newStringBuilder(datetime);
        AppUtils.putSignedParam(stringBuilder,uuid,map,"apitoken","time",datetime);
        // type 0 requests the privacy text; every other value falls through to the agreement
        // request below.
        if (type == 0){
            RetrofitHelper.LoginAPI().getuserprivacy(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A null emission is ignored, producing neither content nor a toast.
                            if (o != null){
                                Agreement agreement = (Agreement)o;
                                // Status 1 with a data body counts as success. Any other status,
                                // or a missing body, shows the server's message as a toast
                                // instead.
                                if (agreement.getStatus() == 1&&agreement.getData()!=null){
                                    LoadUrl(agreement.getData());
                                }else{
                                    ToastHelper.showToastShort(agreement.getMessage());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors show a short message; completion changes nothing on screen.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("加载失败，请稍后重试");
                        }
                    }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }else{
            // This branch handles the response the same way as the privacy branch; only the
            // endpoint differs.
            RetrofitHelper.LoginAPI().getuseragreement(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null){
                                Agreement agreement = (Agreement)o;
                                if (agreement.getStatus() == 1&&agreement.getData()!=null){
                                    LoadUrl(agreement.getData());
                                }else{
                                    ToastHelper.showToastShort(agreement.getMessage());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("加载失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }

    }

    /***
     * 加载文本
     */
    private void LoadUrl(Agreement.Agreementtext data) {

        // The agreement HTML goes inside a div of class akr. Its styles cap every element at the
        // page width, scale images, collapse table borders, and disable text selection and the
        // long-press callout. The viewport meta also blocks zooming.
        String url =AppUtils.newStringBuilder( "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title></title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "*{\n" +
                "   -webkit-touch-callout:none;\n" +
                "   -webkit-user-select:none;\n" +
                "   -khtml-user-select:none;\n" +
                "   -moz-user-select:none;\n" +
                "   -ms-user-select:none;\n" +
                "   user-select:none;\n" +
                "}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">").append(data.getAgreement()).append("</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>").toString();
        // The null check skips rendering when no WebView was found. With a null base URL the
        // string is rendered directly as UTF-8 HTML.
        if (text_protocol != null)
            text_protocol.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);


    }
}
