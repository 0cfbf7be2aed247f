/*
 * Binds the fragment's views and its write-comment click. The constructor looks up the list,
 * progress view and refresh layout by id, assigns them to the target's fields, and routes
 * comment_write clicks to onViewClicked through a debouncing listener. unbind undoes this and
 * throws if it is called a second time.
 */
package com.smart.core.tuwenlive;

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

public class TuWenCommentFragment_ViewBinding implements Unbinder {
  private TuWenCommentFragment target;

  private View view7f09010c;

  @UiThread
  public TuWenCommentFragment_ViewBinding(final TuWenCommentFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here, and the given string names the field in that
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_write, "method 'onViewClicked'");
    // The view is kept so unbind can detach its click listener.
    view7f09010c = view;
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
    TuWenCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;

    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
  }
}
