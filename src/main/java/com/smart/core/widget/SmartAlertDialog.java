/*
 * Shows a dialog built from a caller-supplied layout with a title, a message, and OK and cancel
 * buttons that forward to an OnOkCancelListener. onCreate looks up the views by fixed ids, so the
 * layout must contain dialog_alert, dialog_messge, dialog_ok and dialog_cancel. The setters write
 * to those views and therefore work only after onCreate has run, which happens once the dialog is
 * shown.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.shifang.R;

public class SmartAlertDialog extends Dialog implements View.OnClickListener {
    private OnOkCancelListener onCallBackListener;
    private int layoutId;
    private TextView title;
    private TextView message;
    private TextView ok;
    private TextView cacel;

    /**
     * The layout is only applied later, in onCreate. The listener must not be null, since onClick
     * calls it without a check.
     */
    public SmartAlertDialog(Context context, int layout, OnOkCancelListener onCallBackListener) {
        super(context, R.style.dialog);

        this.layoutId = layout;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public void onClick(View v) {
        // The buttons do not dismiss; the listener decides whether to close.
        switch (v.getId()) {
            case R.id.dialog_ok:
                onCallBackListener.onOk();
                break;
            case R.id.dialog_cancel:
                onCallBackListener.onCancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        title = (TextView) findViewById(R.id.dialog_alert);
        message = (TextView) findViewById(R.id.dialog_messge);
        ok = (TextView) findViewById(R.id.dialog_ok);
        ok.setOnClickListener(this);
        cacel = (TextView) findViewById(R.id.dialog_cancel);
        cacel.setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the layout's own title view rather than the
     * window title.
     */
    @Override
    public void setTitle(int title) {
        this.title.setText(title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setMessage(int message) {
        this.message.setText(message);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setOKText(String s) {
        this.ok.setText(s);
    }

    public void setCancelText(String s) {
        this.cacel.setText(s);
    }

}
