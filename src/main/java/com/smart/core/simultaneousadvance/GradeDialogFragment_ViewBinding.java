/*
 * Attaches the dialog's views to GradeDialogFragment: the constructor looks up each id in the
 * inflated root, assigns the rating bar and nine labels into the fragment's public fields, and
 * routes clicks on cancel and ok to onViewClicked. It keeps the fragment and both buttons so
 * unbind can later clear the fields and detach the click listeners, and unbind works once per
 * binding.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.shifang.R;

public class GradeDialogFragment_ViewBinding implements Unbinder {
  private GradeDialogFragment target;

  private View cancelView;
  private View okView;

  @UiThread
  public GradeDialogFragment_ViewBinding(final GradeDialogFragment fragment, View view) {
    this.target = fragment;

    // Each lookup fails with an error naming the field if the view is missing or of another type,
    // so the layout must contain every id.
    fragment.mRatingBar = Utils.findRequiredViewAsType(view, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    fragment.score1 = Utils.findRequiredViewAsType(view, R.id.score1, "field 'score1'", TextView.class);
    fragment.score2 = Utils.findRequiredViewAsType(view, R.id.score2, "field 'score2'", TextView.class);
    fragment.score3 = Utils.findRequiredViewAsType(view, R.id.score3, "field 'score3'", TextView.class);
    fragment.score4 = Utils.findRequiredViewAsType(view, R.id.score4, "field 'score4'", TextView.class);
    fragment.score5 = Utils.findRequiredViewAsType(view, R.id.score5, "field 'score5'", TextView.class);
    fragment.score6 = Utils.findRequiredViewAsType(view, R.id.score6, "field 'score6'", TextView.class);
    fragment.score7 = Utils.findRequiredViewAsType(view, R.id.score7, "field 'score7'", TextView.class);
    fragment.score8 = Utils.findRequiredViewAsType(view, R.id.score8, "field 'score8'", TextView.class);
    fragment.score9 = Utils.findRequiredViewAsType(view, R.id.score9, "field 'score9'", TextView.class);
    View cancel = Utils.findRequiredView(view, R.id.cancel, "method 'onViewClicked'");
    cancelView = cancel;
    // The debouncing listener ignores a click that follows right after another, which helps keep a
    // fast double tap from calling onViewClicked twice.
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {

        fragment.onViewClicked(clicked);
      }
    });
    View ok = Utils.findRequiredView(view, R.id.ok, "method 'onViewClicked'");
    okView = ok;
    ok.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {

        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Removing the listeners drops their captured references to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
