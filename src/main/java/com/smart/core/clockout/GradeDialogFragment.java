/*
 * Shows a centred rating dialog where the user picks a star count and types feedback, then reports
 * both through OnScoreListener. Touching outside the dialog does not close it. onCreateDialog
 * inflates the layout and binds the views. It also hooks the rating bar so that each rating change
 * updates score and recolours the nine score labels through SetColor. The cancel and ok buttons
 * both reach onViewClicked. Ok passes the result on only when the score is nonzero and the trimmed
 * feedback is not blank; otherwise a toast is shown and the dialog stays open.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

public class GradeDialogFragment extends DialogFragment {
    @BindView(R.id.ratingbar)
    public RatingBar mRatingBar;
    @BindView(R.id.score1)
    public TextView score1;
    @BindView(R.id.score2)
    public TextView score2;
    @BindView(R.id.score3)
    public TextView score3;
    @BindView(R.id.score4)
    public TextView score4;
    @BindView(R.id.score5)
    public TextView score5;
    @BindView(R.id.score6)
    public TextView score6;
    @BindView(R.id.score7)
    public TextView score7;
    @BindView(R.id.score8)
    public TextView score8;
    @BindView(R.id.score9)
    public TextView score9;
    @BindView(R.id.grade_input)
    public EditText grade_input;

    /**
     * Starts at 4 to match the star count preset in onCreateDialog; ok rejects a score of 0.
     */
    private int score = 4;
    private Dialog dialog;

    /**
     * Stays null when the framework recreates the fragment through the no-argument constructor,
     * which is why every use of the listener checks for null first.
     */
    private OnScoreListener onScoreListener;

    public interface OnScoreListener {
        void onCancel();

        void onOk(int score, String message);
    }

    public GradeDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public GradeDialogFragment(OnScoreListener onScoreListener) {
        this.onScoreListener = onScoreListener;
    }

    /**
     * score1 to score6 light up cumulatively, so a score of 3 makes score1 to score3 orange and
     * the rest gray. score7 to score9 each cover a pair of scores, so a score of 3 lights only
     * score8 and a score of 6 lights only score9.
     */
    private void SetColor(int score) {
        int orange = Color.parseColor("#fe950d");
        int gray = Color.parseColor("#999999");
        score1.setTextColor(score >= 1 ? orange : gray);
        score2.setTextColor(score >= 2 ? orange : gray);
        score3.setTextColor(score >= 3 ? orange : gray);
        score4.setTextColor(score >= 4 ? orange : gray);
        score5.setTextColor(score >= 5 ? orange : gray);
        score6.setTextColor(score >= 6 ? orange : gray);

        score7.setTextColor((score == 1 || score == 2) ? orange : gray);
        score8.setTextColor((score == 3 || score == 4) ? orange : gray);
        score9.setTextColor((score == 5 || score == 6) ? orange : gray);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.grade_pop, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        //获取Window的布局样式，通过WindowManager.LayoutParams 去设置大小属性
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Width is 85% of the screen width, truncated to int; for example, a 1080 px screen gives
        // a 918 px dialog.
        wl.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        window.setAttributes(wl);
        //让Dialog背后变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates any fractional rating, so 3.5 stars counts as 3.
                score = (int) ratingCount;
                SetColor(score);
            }
        });
        // Presets four stars so the rating bar shows the same default as the score field.
        mRatingBar.setStar(4.0f);
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel still dismisses the dialog even when no listener is attached.
                if (onScoreListener != null)
                    onScoreListener.onCancel();
                break;
            case R.id.ok:
                // Returning here skips the dismiss below, so the dialog stays open for the user to
                // correct the input.
                if (score == 0) {
                    ToastHelper.showToastShort("请打分");
                    return;
                }
                // Whitespace-only feedback counts as empty because of the trim.
                if (StringUtil.isEmpty(grade_input.getText().toString().trim())) {
                    ToastHelper.showToastShort("请输入反馈内容");
                    return;
                }
                if (onScoreListener != null)
                    onScoreListener.onOk(score, grade_input.getText().toString().trim());
                break;
            default:
                // Unknown ids return before dismiss, so only cancel and a successful ok close the
                // dialog.
                return;
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
