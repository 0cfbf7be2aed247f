/*
 * Builds a full-width dialog around xwmscore_dialog_layout that slides in at the bottom, and
 * reports the rounded star count and trimmed comment to a listener passed through newInstance.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

/**
 * Rating of a finished service request (XWMRequestDetailActivity's "评价"): one to five stars and a
 * comment. Submit hands both to the listener, which sends them and dismisses the dialog once the
 * rating is saved; Cancel only closes.
 */
public class XWMScoreDialogFragment extends DialogFragment {

    /**
     * Not saved with the fragment's state. After the system recreates the fragment, this is null
     * until it is set again, and Submit then does nothing.
     */
    public SelectListener mSelectListener;

    public static XWMScoreDialogFragment newInstance(SelectListener listener) {
        XWMScoreDialogFragment fragment = new XWMScoreDialogFragment();
        fragment.mSelectListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwmscore_dialog_layout, null);
        dialog.setContentView(view);
        // Tapping outside closes the dialog just as Cancel does, without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogSlideAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Screen width in pixels from DisplayUtil, so with bottom gravity the dialog spans the
        // screen's foot.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        final RatingBar score = view.findViewById(R.id.score_ratingbar);
        final EditText content = view.findViewById(R.id.score_content);
        TextView cancel = view.findViewById(R.id.score_cancel);
        TextView ok = view.findViewById(R.id.score_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    // getRating may be fractional; Math.round turns 3.5 into 4 and 2.4 into 2. The
                    // comment is trimmed, so whitespace alone becomes an empty string. The dialog
                    // stays open until the listener dismisses it.
                    mSelectListener.Select(content.getText().toString().trim(), Math.round(score.getRating()));
                }
            }
        });
        return dialog;
    }

    public interface SelectListener {
        void Select(String content, int score);
    }
}
