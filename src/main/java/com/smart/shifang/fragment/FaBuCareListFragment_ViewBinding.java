/*
 * Connects FaBuCareListFragment's list, progress, refresh, login and tip views to views found by
 * id in the inflated layout; unbind nulls them again and may run only once. No click handlers are
 * bound.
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

public class FaBuCareListFragment_ViewBinding implements Unbinder {
  private FaBuCareListFragment target;

  @UiThread
  public FaBuCareListFragment_ViewBinding(FaBuCareListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up without a type check, so these fields only need to be a View.
    target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
    target.tipview = Utils.findRequiredView(source, R.id.tipview, "field 'tipview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FaBuCareListFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.loginview = null;
    target.tipview = null;
  }
}
