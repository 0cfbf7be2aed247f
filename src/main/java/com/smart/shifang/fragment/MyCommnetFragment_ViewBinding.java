/*
 * Binds MyCommnetFragment's view fields from the inflated layout with ButterKnife helpers and
 * sends clicks on delete_all and delete_more to the fragment's onViewClicked. The constructor
 * fills the fields and keeps the two clickable views, and unbind clears the fields and removes the
 * listeners; unbind may run only once.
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

public class MyCommnetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared, so a second unbind throws.
   */
  private MyCommnetFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewDeleteAll;

  private View viewDeleteMore;

  @UiThread
  public MyCommnetFragment_ViewBinding(final MyCommnetFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    // The cast result is discarded because the fragment has no delete_all field; the call still
    // checks that the view is a TextView and fails naming the field if it is not.
    Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    viewDeleteAll = view;
    // Both buttons share one debounced handler, which passes the clicked view so the fragment can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    viewDeleteMore = view;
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
    MyCommnetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_more = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewDeleteMore.setOnClickListener(null);
    viewDeleteMore = null;
  }
}
