/*
 * Shows a full-screen popup over the activity's window, with a settable title and message and two
 * buttons. The caller sets the texts and a PopClickListener, then calls showAtCenter. Every button
 * tap is forwarded to the listener with the tapped view, and only cancel closes the window by
 * itself, so after OK the listener must dismiss it if needed.
 */
package com.smart.z.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.shifang.R;

/**
 * A confirmation popup shown in the middle of the screen: a title, a message, and OK and cancel
 * buttons (R.id.pop_dialog_ok, R.id.pop_dialog_cancel). Both buttons are passed to the pop click
 * listener; cancel also closes the window.
 */
public class ConfirmContentWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final TextView titleText;
    private final TextView contentText;
    private PopClickListener popClickListener;

    public ConfirmContentWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the window's own MATCH_PARENT size set below decides how
        // the content is sized.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_confirm_content, null);
        titleText = view.findViewById(R.id.pop_dialog_title);
        contentText = view.findViewById(R.id.pop_dialog_content);
        view.findViewById(R.id.pop_dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.pop_dialog_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The half-transparent black background covers the whole screen around the content.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    public void setTitle_s(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void showAtCenter() {
        // Nothing is shown once the activity is finishing, since its window is being torn down.
        if (activity.isFinishing()) {
            return;
        }
        View parent = activity.getWindow().getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the tapped view and can tell OK from cancel by its id; with no
        // listener set, OK does nothing.
        if (popClickListener != null) {
            popClickListener.popClick(v);
        }
        if (v.getId() == R.id.pop_dialog_cancel) {
            dismiss();
        }
    }
}
