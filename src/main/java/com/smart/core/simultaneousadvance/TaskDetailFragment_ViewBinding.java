/*
 * Connects TaskDetailFragment's annotated fields to the views under a given root and sends clicks
 * on the more button to onViewClicked. The clicked view is kept so unbind can detach its listener
 * as well as clear the fields. As with other unbinders, a second unbind throws because target is
 * nulled first.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  private TaskDetailFragment target;

  /**
   * Holds the more button so unbind can remove its click listener; without this the view would
   * keep a reference to the fragment.
   */
  private View view2131297699;

  @UiThread
  public TaskDetailFragment_ViewBinding(final TaskDetailFragment target, View source) {
    this.target = target;

    View view;
    target.content_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'content_title'", TextView.class);
    target.content_posttime = Utils.findRequiredViewAsType(source, R.id.task_push_time, "field 'content_posttime'", TextView.class);
    target.task_finish_time = Utils.findRequiredViewAsType(source, R.id.task_finish_time, "field 'task_finish_time'", TextView.class);
    // The error text names both the field and the click method, since this one view supplies both.
    view = Utils.findRequiredView(source, R.id.task_more, "field 'task_more' and method 'onViewClicked'");
    target.task_more = Utils.castView(view, R.id.task_more, "field 'task_more'", ImageView.class);
    view2131297699 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not toggle the popup open and shut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    target.task_counts = Utils.findRequiredViewAsType(source, R.id.task_counts, "field 'task_counts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // Reached when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_title = null;
    target.content_posttime = null;
    target.task_finish_time = null;
    target.task_more = null;
    target.task_counts = null;

    view2131297699.setOnClickListener(null);
    view2131297699 = null;
  }
}
