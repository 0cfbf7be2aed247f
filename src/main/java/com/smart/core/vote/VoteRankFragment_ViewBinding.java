/*
 * Looks up the fragment's list, progress spinner and swipe-refresh layout by id under a source
 * view, assigns them to the fragment's fields, and clears them again in unbind. Each lookup fails
 * if the id is missing or the view has another type. unbind may run only once: target is nulled
 * first, so a second call throws IllegalStateException.
 */
package com.smart.core.vote;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class VoteRankFragment_ViewBinding implements Unbinder {
  private VoteRankFragment target;

  @UiThread
  public VoteRankFragment_ViewBinding(VoteRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
