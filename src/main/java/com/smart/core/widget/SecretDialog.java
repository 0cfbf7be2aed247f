/*
 * Shows a consent dialog whose text names the user service agreement and the privacy policy. Each
 * name is a colored, tappable span that opens a ProtocolDialog for that document. The cancel and
 * agree buttons dismiss the dialog and report 0 or 1 to the OnCallBackListener, while the close
 * icon dismisses without reporting. setOnCallBackListener must be called before either button is
 * tapped, since the handlers call the listener directly.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import general.smart.common.utils.Utils;

public class SecretDialog extends DialogFragment {
    private Dialog dialog;
    private TextView makeSure;
    private TextView tvNo;
    private OnCallBackListener onCallBackListener;
    private ImageView iv_close;
    private TextView mTextView;
    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Window window;
        WindowManager.LayoutParams params;
        dialog = new Dialog(getActivity(),R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        view = View.inflate(getActivity(), R.layout.dialog_secret_layout,null);
        dialog.setContentView(view);
        // Outside taps do not close the dialog; only the three controls do.
        dialog.setCanceledOnTouchOutside(false);

        mTextView = view.findViewById(R.id.text);
        tvNo = (TextView)view.findViewById(R.id.no);
        makeSure = (TextView) view.findViewById(R.id.make_sure);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without a callback, so the caller receives neither 0 nor 1.
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 0 reports refusal; the dialog is already dismissed when the listener runs.
                onCallBackListener.onCallBackListener(0);
            }
        });
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = SecretDialog.this.dialog;
                // 1 reports agreement, again after dismissing.
                dialog.dismiss();
                onCallBackListener.onCallBackListener(1);
            }
        });

        String content="    感谢您使用智慧什邡。"
                +"\n"
                +"    当您使用本APP前，请仔细阅读《用户服务协议》和《隐私政策》，为给您提供更优质的服务，智慧什邡需要向您申请以下权限：存储、设备信息，如需使用新闻爆料还需授权访问相机麦克风等。如您不同意我们收集上述信息或不同意调用相关权限和功能，请点取消停止使用本软件，点击“同意”即表示您已认真阅读理解并同意《用户服务协议》和《隐私政策》开始使用我们的产品及服务。";

        SpannableString spanableInfo = new SpannableString(content);
        String temp1 = "《用户服务协议》";
        // indexOf returns only the first match. Each title appears twice in the text, and only its
        // first appearance is styled and tappable.
        int start = content.indexOf(temp1);
        // The color spans use exclusive ends, and the clickable spans below cover the same ranges.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),start,start+temp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String temp2 = "《隐私政策》";
        int start2 = content.indexOf(temp2);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),start2,start2+temp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // MyClickableSpan opens the agreement (data 1) and MyClickableSpan2 opens the privacy text
        // (data 0).
        spanableInfo.setSpan(new MyClickableSpan(), start, start + temp1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new MyClickableSpan2(), start2, start2 + temp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spanableInfo);

          window = dialog.getWindow();
          params =  window.getAttributes();
         params.gravity = Gravity.CENTER;
         params.width = (int) (DisplayUtil.getScreenWidth(getContext())*0.85);
         // Height is a fixed 450 dp converted to pixels, while width is 85% of the screen.
         params.height =  Utils.dp2px(450,getResources());
         params.dimAmount = 0.2f;
         window.setAttributes(params);
         window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         // A zero-color drawable makes the window background transparent, so only the layout's own
         // background shows.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return dialog;
    }

    /**
     * 隐私政策
     */
    public class MyClickableSpan2 extends ClickableSpan {

        /**
         * Opens ProtocolDialog with 0 under "data", which selects its privacy request. It is shown
         * through this fragment's manager, on top of the consent dialog.
         */
        @Override
        public void onClick(View widget) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",0);
            protocolDialog.setArguments(bundle);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);    }
    }

    /**
     * 用户服务协议
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",1);
            protocolDialog.setArguments(bundle);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);    }
    }

    public interface OnCallBackListener{
        /**
         * pos is 0 for cancel and 1 for agree.
         */
        void onCallBackListener(int pos);
    }
}
