/*
 * Fills six view fields of AddFaBuActivity and wires one click handler to three views. The
 * interview_lm view is both stored and made clickable, while exit and interview_uoload are only
 * clicked, so their views are kept here in view_ fields for unbind to detach. All three listeners
 * call the same onViewClicked(View), which has to tell the views apart by their ids.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.shifang.R;

/**
 * Binds the views of AddFaBuActivity to its fields and routes the clicks to its handlers,
 * and clears them again in unbind().
 */
public class AddFaBuActivity_ViewBinding implements Unbinder {
  private AddFaBuActivity target;

  /**
   * Held only so unbind can remove the exit listener; no field of the activity is set for this
   * view.
   */
  private View view_exit;

  private View view_interview_uoload;

  private View view_interview_lm;

  @UiThread
  public AddFaBuActivity_ViewBinding(AddFaBuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFaBuActivity_ViewBinding(final AddFaBuActivity target, View source) {
    this.target = target;

    View view;
    target.fabu_type = Utils.findRequiredViewAsType(source, R.id.fabu_type, "field 'fabu_type'", MaterialSpinner.class);
    target.interview_task_title = Utils.findRequiredViewAsType(source, R.id.interview_task_title, "field 'interview_task_title'", EditText.class);
    target.interview_difficult = Utils.findRequiredViewAsType(source, R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
    target.recycle_difficult = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
    target.recycle_step = Utils.findRequiredViewAsType(source, R.id.recycle_step, "field 'recycle_step'", RecyclerView.class);
    // findRequiredView fails with an error naming this description when the layout lacks the id;
    // castView then checks that the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.interview_lm, "field 'interview_lm' and method 'onViewClicked'");
    target.interview_lm = Utils.castView(view, R.id.interview_lm, "field 'interview_lm'", TextView.class);
    view_interview_lm = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view_exit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interview_uoload, "method 'onViewClicked'");
    view_interview_uoload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFaBuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabu_type = null;
    target.interview_task_title = null;
    target.interview_difficult = null;
    target.recycle_difficult = null;
    target.recycle_step = null;
    target.interview_lm = null;

    // Listeners are removed before the references go, since each one holds the activity and would
    // keep it reachable from the views.
    view_exit.setOnClickListener(null);
    view_exit = null;
    view_interview_uoload.setOnClickListener(null);
    view_interview_uoload = null;
    view_interview_lm.setOnClickListener(null);
    view_interview_lm = null;
  }
}
