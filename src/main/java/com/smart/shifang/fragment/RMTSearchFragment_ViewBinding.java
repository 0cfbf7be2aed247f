/*
 * Connects the four @BindView fields of RMTSearchFragment to views in the layout and clears them
 * again. The constructor looks each view up by id in source, and unbind sets them to null.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class RMTSearchFragment_ViewBinding implements Unbinder {
  private RMTSearchFragment target;

  @UiThread
  public RMTSearchFragment_ViewBinding(RMTSearchFragment target, View source) {
    this.target = target;

    // Each lookup uses the required-view helper with a label naming the field, so the failure
    // names the field if an id is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RMTSearchFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.add_interview = null;
  }
}
