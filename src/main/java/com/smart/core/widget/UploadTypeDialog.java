/*
 * onCreateDialog builds a dialog without a title from dialog_upload_type. It pins the dialog to
 * the bottom edge at full width with a slide animation, and lets a touch outside cancel it. Every
 * button press goes through onClick, which closes the sheet first and then reports TYPE_IMAGE or
 * TYPE_VIDEO; the cancel button reports nothing. mListener and mShowImage come only from the
 * two-argument constructor.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.shifang.R;

/**
 * Asks what to publish: pictures (1) or a video (2). The pictures choice is offered only when
 * showImage is true. The choice goes to the listener and the sheet closes.
 */
public class UploadTypeDialog extends DialogFragment implements View.OnClickListener {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Only the two-argument constructor sets this; with the no-argument one it stays null, so any
     * choice just closes the sheet.
     */
    private ClickListener mListener;
    /**
     * Defaults to true, so a sheet made with the no-argument constructor offers both choices.
     */
    private boolean mShowImage = true;

    /**
     * The framework recreates fragments through a no-argument constructor; such a copy has no
     * listener and shows both choices.
     */
    public UploadTypeDialog() {
    }

    public UploadTypeDialog(ClickListener listener, boolean showImage) {
        this.mListener = listener;
        this.mShowImage = showImage;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_upload_type, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogSlideAnim);
            // Gravity, width and height are written into the window attributes so the sheet sits
            // at the bottom edge, spans the screen width and is only as tall as its content.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        View image = view.findViewById(R.id.upload_type_image);
        // GONE rather than INVISIBLE, so the sheet shrinks when pictures are not offered.
        image.setVisibility(mShowImage ? View.VISIBLE : View.GONE);
        image.setOnClickListener(this);
        view.findViewById(R.id.upload_type_video).setOnClickListener(this);
        view.findViewById(R.id.upload_type_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissed before the listener runs, and for every button; the cancel button matches
        // neither branch below, so it only closes the sheet.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (id == R.id.upload_type_image) {
            mListener.ClickType(TYPE_IMAGE);
        } else if (id == R.id.upload_type_video) {
            mListener.ClickType(TYPE_VIDEO);
        }
    }

    public interface ClickListener {
        void ClickType(int type);
    }
}
