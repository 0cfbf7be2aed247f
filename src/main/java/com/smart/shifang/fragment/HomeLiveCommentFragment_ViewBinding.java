/*
 * Binds the three @BindView fields of HomeLiveCommentFragment to views in the inflated layout and
 * clears them again. The constructor looks up each id in source and fails when a view is missing
 * or of the wrong type. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException; afterwards the fragment's null checks on mProgress and mRefreshLayout
 * skip their work.
 */
package com.smart.shifang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class HomeLiveCommentFragment_ViewBinding implements Unbinder {
  private HomeLiveCommentFragment target;

  @UiThread
  public HomeLiveCommentFragment_ViewBinding(HomeLiveCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
