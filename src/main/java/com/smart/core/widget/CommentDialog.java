/*
 * Bottom-sheet DialogFragment for writing a comment. onCreateDialog builds a dialog anchored to
 * the bottom with the keyboard shown. The send button stays disabled until the trimmed text is
 * non-empty; sending passes the trimmed text to the listener and dismisses. onDismiss hides the
 * keyboard for the input field. The hint and listener arrive only through the two-argument
 * constructor.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * The comment input sheet at the bottom of detail screens: a text field with the given hint and a
 * send button, which hands the text to the listener and closes the sheet.
 */
public class CommentDialog extends DialogFragment {
    private String mHint;
    private SendListener mSendListener;
    private EditText mInput;

    /**
     * Lets the framework instantiate the fragment; the hint and listener stay null here.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hint, SendListener sendListener) {
        this.mHint = hint;
        this.mSendListener = sendListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system recreates has lost its caller's listener, so it closes rather
        // than take a comment that nothing would send.
        if (mSendListener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout root's own width and height are not applied;
        // the window attributes below set the size instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogSlideAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Asks for the keyboard whenever the window takes focus, so typing can begin at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        mInput = view.findViewById(R.id.dialog_comment_content);
        final TextView send = view.findViewById(R.id.dialog_comment_send);
        if (mHint != null) {
            mInput.setHint(mHint);
        }
        // Starts disabled because the field is empty. The watcher then enables it for any text
        // that is non-blank after trimming: "  " keeps it off, while " a " turns it on.
        send.setEnabled(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                send.setEnabled(s.toString().trim().length() > 0);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                // Checked again at send time. The text delivered is trimmed, so " hi " arrives as
                // "hi".
                if (text.length() == 0) {
                    ToastHelper.showToastShort("请输入评论内容");
                    return;
                }
                if (mSendListener != null) {
                    mSendListener.sendComment(text);
                }
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        // mInput is null if the dialog was never built, and getActivity is null once the fragment
        // is detached; either case skips hiding the keyboard.
        if (mInput != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            }
        }
        super.onDismiss(dialog);
    }

    public interface SendListener {
        void sendComment(String inputText);
    }
}
