/*
 * Shows a reply form in a dialog fragment: a "To:" line naming the recipient, editable title and
 * content fields, and OK and cancel buttons. newInstance stores the recipient name and an
 * OnOkCancelListener. onCreateDialog builds the window and wires both buttons to onClick, which
 * forwards to the listener without dismissing. The listener therefore reads reply_title and
 * reply_content and decides when to close.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

public class ReplyDialog extends DialogFragment implements View.OnClickListener{
    private OnOkCancelListener onCallBackListener;
    private Button ok;
    private Dialog dialog;
    private Button cacel;
    private String name="";
    private TextView reply_name;
    /**
     * These fields are public so the OK handler can read what the user typed. They are assigned
     * only in onCreateDialog.
     */
    public EditText reply_title;
    public EditText reply_content;
    /**
     * Sets the listener and name that onClick and onCreateDialog rely on, so instances should be
     * created through this method.
     */
    public static ReplyDialog newInstance(String name,OnOkCancelListener onCallBackListener){
        ReplyDialog dialog = new ReplyDialog();
        dialog.onCallBackListener = onCallBackListener;
        dialog.name = name;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog; closing is left to the listener.
        switch (v.getId()){
            case R.id.check_ok:
                onCallBackListener.onOk();
                break;
            case R.id.check_cancel:
                onCallBackListener.onCancel();
                break;
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(),R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        view = View.inflate(getActivity(), R.layout.reply_dialog_layout,null);
        dialog.setContentView(view);
        // Outside taps leave the dialog open, so it closes only through code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = (int) (DisplayUtil.getScreenWidth(getContext())*0.85);
        // Height follows width: a 1080-pixel-wide screen gives a width of 918 and a height of 1193
        // (918 x 1.3, truncated).
        lp.height = (int) (lp.width * 1.3);
        lp.dimAmount = 0.2f;
        ok = (Button) AppUtils.applyWindowParams(window, lp,WindowManager.LayoutParams.FLAG_DIM_BEHIND,view, R.id.check_ok);
        cacel = view.findViewById(R.id.check_cancel);
        reply_title = view.findViewById(R.id.reply_title);
        reply_content = view.findViewById(R.id.reply_content);
        reply_name = view.findViewById(R.id.reply_name);
        // An empty name leaves just "To:".
        reply_name.setText(AppUtils.newStringBuilder("To:").append(name).toString());
        ok.setOnClickListener(this);
        cacel.setOnClickListener(this);
        return dialog;
    }

}
