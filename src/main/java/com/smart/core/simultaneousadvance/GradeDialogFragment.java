/*
 * Shows a centered rating dialog whose star bar sets an integer score and recolors nine labels to
 * mark the chosen range. onCreateDialog sets up the window, binds the views and attaches the
 * rating listener, which keeps score and the label colors in step. The cancel and ok buttons go
 * through onViewClicked to the OnScoreListener given at construction, and ok is refused while
 * score is 0.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.core.tools.DisplayUtil;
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

    private Dialog dialog;
    /**
     * Last rating reported by the star bar, cut to an int; 0 means nothing has been picked yet and
     * blocks ok.
     */
    private int score = 0;
    private OnScoreListener onScoreListener;

    public GradeDialogFragment() {
    }

    /**
     * Takes the callback directly; a fragment the system rebuilds through the no-argument
     * constructor has no listener, which is why every callback use checks for null.
     */
    @SuppressLint("ValidFragment")
    public GradeDialogFragment(OnScoreListener onScoreListener) {
        this.onScoreListener = onScoreListener;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.grade_pop_sim, null);
        // Binding must come before mRatingBar and the score labels are used below, or those fields
        // are still null.
        ButterKnife.bind(this, root);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);

        // 设置window属性
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);   // 添加动画
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 85% of the screen width, e.g. a 1080-pixel-wide screen gives (int) 918.0 = 918.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  // 昏暗度

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops any fraction, so a rating of 3.5 becomes 3.
                score = (int) RatingCount;
                SetColor(score);
            }
        });
        // The listener is attached before this call, so any change it reports also updates score
        // and the label colors.
        mRatingBar.setStar(4);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (onScoreListener != null) {
                    onScoreListener.onCancel();
                }
                break;
            case R.id.ok:
                // With no score, a toast asks for one and the early return keeps the dialog open.
                if (score == 0) {
                    ToastHelper.showToastShort("请打分");
                    return;
                }
                if (onScoreListener != null) {
                    onScoreListener.onOk(score);
                }
                break;
            default:
                return;
        }
        // Reached only after cancel or an accepted ok; any other id returns above without
        // dismissing.
        dismiss();
    }

    public interface OnScoreListener {
        void onOk(int score);

        void onCancel();
    }

    /**
     * Highlights score1 to score6 cumulatively up to score, and lights score7, score8 and score9
     * for the pairs 1-2, 3-4 and 5-6; for score 4 that gives score1 to score4 plus score8 in the
     * first color and the rest gray, while 0 grays all nine.
     */
    private void SetColor(int score) {
        int black = Color.parseColor("#fe950d");
        int gray = Color.parseColor("#999999");
        score1.setTextColor(score >= 1 ? black : gray);
        score2.setTextColor(score >= 2 ? black : gray);
        score7.setTextColor(score == 1 || score == 2 ? black : gray);
        score3.setTextColor(score >= 3 ? black : gray);
        score4.setTextColor(score >= 4 ? black : gray);
        score8.setTextColor(score == 3 || score == 4 ? black : gray);
        score5.setTextColor(score >= 5 ? black : gray);
        score6.setTextColor(score >= 6 ? black : gray);
        score9.setTextColor(score == 5 || score == 6 ? black : gray);
    }
}
