/*
 * Binds the fragment's four layout views by id from the root view into its public fields, and
 * unbind sets them back to null. Butter Knife's findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so the layout must contain all four ids. A second unbind throws, because
 * the target reference is cleared on the first one.
 */
package com.smart.core.clockout;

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

public class FollowerDetailFragment_ViewBinding implements Unbinder {
  private FollowerDetailFragment target;

  @UiThread
  public FollowerDetailFragment_ViewBinding(FollowerDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerDetailFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.add_interview = null;
  }
}
