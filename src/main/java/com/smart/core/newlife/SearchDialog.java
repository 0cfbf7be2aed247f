/*
 * A dialog with an input field and a send button, anchored at the bottom of the screen. The caller
 * passes the hint and a SendListener, and tapping send hands the trimmed text to that listener.
 * The dialog does not dismiss itself after sending, so the listener is called again on each tap.
 * The input gets focus as soon as the dialog is created.
 */
package com.smart.core.newlife;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.shifang.R;

import app.util.AppUtils;

public class SearchDialog extends DialogFragment implements TextWatcher, View.OnClickListener {


    private EditText et_content;
    private TextView tv_send;

    public SendListener sendListener;

    private String hintText;

    private Dialog dialog;

    public interface SendListener {
        void sendComment(String msg);
    }

    public SearchDialog() {
    }

    /**
     * Keeps the hint and the callback in fields rather than in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public SearchDialog(String hintText,SendListener sendListener) {
        this.hintText=hintText;
        this.sendListener = sendListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is full width at the bottom with no dimming (dimAmount 0), and a tap outside
        // cancels the dialog.
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_search, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.alpha = 1.0f;
        wlp.dimAmount = 0.0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The view returned by AppUtils.applyWindowParams is cast to EditText and used as the
        // input field.
        et_content = (EditText) AppUtils.applyWindowParams(window, wlp, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                view, R.id.dialog_comment_content);
        et_content.setHint(hintText);
        tv_send = (TextView) view.findViewById(R.id.dialog_comment_send);
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        // Focus is requested so the field is ready for typing when the dialog appears.
        et_content.requestFocus();
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any change, including deleting all text, enables send and recolors it, so the button never
     * goes back to a disabled state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        tv_send.setEnabled(true);
        tv_send.setTextColor(Color.parseColor("#0e7eda"));

    }

    public  void cleanText(){
        et_content.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_comment_send:
                checkContent();
        }
    }

    /**
     * Trimmed text is sent even when empty: for example "  " is passed on as "".
     */
    private void checkContent() {
        String comment = et_content.getText().toString().trim();

        if (sendListener != null) {
            sendListener.sendComment(comment);
        }
    }

}
