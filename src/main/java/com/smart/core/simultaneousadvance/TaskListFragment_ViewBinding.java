/*
 * Connects TaskListFragment to its layout. The constructor writes three required views into the
 * fragment's fields and sends task_ok clicks to onViewClicked. unbind then clears those fields and
 * the click listener. Call unbind only once after construction: it throws on a second call.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

/**
 * Binds TaskListFragment's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  /**
   * Kept so unbind can remove the click listener; the fragment has no field for this view.
   */
  private View taskOkView;

  @UiThread
  public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view has
    // another type, so a layout change fails at bind time, not later.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.task_ok, "method 'onViewClicked'");
    taskOkView = view;
    // DebouncingOnClickListener ignores further clicks until its flag is reset on the main thread,
    // so a rapid double tap reaches onViewClicked once.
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
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeat call fail at the check above instead of
    // nulling fields twice.
    this.target = null;

    target.mProgress = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // The anonymous listener holds the fragment, so detaching it lets the fragment be freed.
    taskOkView.setOnClickListener(null);
    taskOkView = null;
  }
}
