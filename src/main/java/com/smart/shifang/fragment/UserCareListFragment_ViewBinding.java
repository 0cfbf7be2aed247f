/*
 * Looks up the four views that UserCareListFragment uses from its inflated layout, assigns them to
 * its fields, and clears them again on unbind. Each lookup requires the id to be present, and
 * findRequiredViewAsType also checks the view's type. The binding holds its target only until the
 * first unbind.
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

public class UserCareListFragment_ViewBinding implements Unbinder {
  private UserCareListFragment target;

  @UiThread
  public UserCareListFragment_ViewBinding(UserCareListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCareListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so its null checks
    // such as mProgress != null take effect.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.loginview = null;
  }
}
