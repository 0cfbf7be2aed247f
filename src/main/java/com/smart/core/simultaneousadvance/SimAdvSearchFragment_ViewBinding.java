/*
 * Connects SimAdvSearchFragment to its layout: the constructor looks up four required views by id
 * in the given source view and assigns them to the fragment's fields. unbind sets those fields and
 * its own target to null, so a second unbind throws IllegalStateException.
 */
package com.smart.core.simultaneousadvance;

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

public class SimAdvSearchFragment_ViewBinding implements Unbinder {
  private SimAdvSearchFragment target;

  @UiThread
  public SimAdvSearchFragment_ViewBinding(SimAdvSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimAdvSearchFragment target = this.target;
    // The cleared target marks that unbinding has already happened, which makes repeated calls
    // fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.add_interview = null;
  }
}
