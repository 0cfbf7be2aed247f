/*
 * Connects GradeDialogFragment to its inflated layout. The constructor looks up the rating bar,
 * the nine score labels and the feedback field by id and stores them in the fragment's public
 * fields. It then routes clicks on the cancel and ok buttons to the fragment's onViewClicked.
 * unbind reverses this by nulling those fields and detaching both click listeners. It may be
 * called once per binding, since a second call throws.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.shifang.R;

public class GradeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
     */
    private GradeDialogFragment target;

    /**
     * Kept so that unbind can remove the listeners set on the two buttons.
     */
    private View cancelView;
    private View okView;

    @UiThread
    public GradeDialogFragment_ViewBinding(final GradeDialogFragment target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // has another type, so a layout mismatch shows up at bind time rather than as a later
        // null.
        target.mRatingBar = Utils.findRequiredViewAsType(view, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
        target.score1 = Utils.findRequiredViewAsType(view, R.id.score1, "field 'score1'", TextView.class);
        target.score2 = Utils.findRequiredViewAsType(view, R.id.score2, "field 'score2'", TextView.class);
        target.score3 = Utils.findRequiredViewAsType(view, R.id.score3, "field 'score3'", TextView.class);
        target.score4 = Utils.findRequiredViewAsType(view, R.id.score4, "field 'score4'", TextView.class);
        target.score5 = Utils.findRequiredViewAsType(view, R.id.score5, "field 'score5'", TextView.class);
        target.score6 = Utils.findRequiredViewAsType(view, R.id.score6, "field 'score6'", TextView.class);
        target.score7 = Utils.findRequiredViewAsType(view, R.id.score7, "field 'score7'", TextView.class);
        target.score8 = Utils.findRequiredViewAsType(view, R.id.score8, "field 'score8'", TextView.class);
        target.score9 = Utils.findRequiredViewAsType(view, R.id.score9, "field 'score9'", TextView.class);
        target.grade_input = Utils.findRequiredViewAsType(view, R.id.grade_input, "field 'grade_input'", EditText.class);
        View cancel = Utils.findRequiredView(view, R.id.cancel, "method 'onViewClicked'");
        cancelView = cancel;
        // The debouncing listener lets a quick double tap reach onViewClicked only once, so onOk
        // or onCancel is not fired twice for one gesture.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View ok = Utils.findRequiredView(view, R.id.ok, "method 'onViewClicked'");
        okView = ok;
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GradeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the exception above instead of
        // running again.
        this.target = null;

        target.mRatingBar = null;
        target.score1 = null;
        target.score2 = null;
        target.score3 = null;
        target.score4 = null;
        target.score5 = null;
        target.score6 = null;
        target.score7 = null;
        target.score8 = null;
        target.score9 = null;
        target.grade_input = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
