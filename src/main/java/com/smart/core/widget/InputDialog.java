/*
 * Dialog with a title, one prefilled text field and OK/Cancel buttons, configured by a string
 * array read through a bounds- and null-checked helper. OK accepts only non-blank text, passes it
 * trimmed to the listener and closes. Cancel notifies the listener and closes.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * A one-field input dialog. texts holds the title, the current value, the hint and the message
 * shown when OK is pressed with the field empty.
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    private final String[] mTexts;
    private final OnInputDialogCallBackListener mListener;
    private EditText mInput;

    public InputDialog(Context context, String[] texts, OnInputDialogCallBackListener listener) {
        super(context, R.style.dialog);
        this.mTexts = texts;
        this.mListener = listener;
    }

    /**
     * A missing array, a short array or a null element all yield ""; for example, a two-element
     * array gives an empty hint and an empty toast message.
     */
    private String text(int index) {
        return mTexts != null && index < mTexts.length && mTexts[index] != null ? mTexts[index] : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        TextView title = findViewById(R.id.dialog_alert);
        title.setText(text(0));
        mInput = findViewById(R.id.dialog_input);
        mInput.setText(text(1));
        // Puts the cursor after the prefilled value so that typing appends to it.
        mInput.setSelection(mInput.getText().length());
        mInput.setHint(text(2));
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_ok) {
            String value = mInput.getText().toString().trim();
            if (value.length() == 0) {
                // Blank input keeps the dialog open and shows texts[3] as the toast.
                ToastHelper.showToastShort(text(3));
                return;
            }
            if (mListener != null) {
                mListener.onOk(value);
            }
            dismiss();
        } else if (id == R.id.dialog_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    public interface OnInputDialogCallBackListener {
        void onOk(String text);

        void onCancel();
    }
}
