/*
 * Connects DateNewsFragment's view fields to views found by id in the inflated layout, and routes
 * clicks on the top_refresh view to onViewClicked. unbind reverses this: it nulls the fields and
 * detaches the click listener, and can run only once.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class DateNewsFragment_ViewBinding implements Unbinder {
  private DateNewsFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View topRefreshView;

  @UiThread
  public DateNewsFragment_ViewBinding(final DateNewsFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.top_date = Utils.findRequiredViewAsType(source, R.id.top_date, "field 'top_date'", TextView.class);
    target.top_month = Utils.findRequiredViewAsType(source, R.id.top_month, "field 'top_month'", TextView.class);
    target.top_day = Utils.findRequiredViewAsType(source, R.id.top_day, "field 'top_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_refresh, "method 'onViewClicked'");
    topRefreshView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click is
    // handled.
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
    DateNewsFragment target = this.target;
    // A second unbind call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.top_date = null;
    target.top_month = null;
    target.top_day = null;

    topRefreshView.setOnClickListener(null);
    topRefreshView = null;
  }
}
