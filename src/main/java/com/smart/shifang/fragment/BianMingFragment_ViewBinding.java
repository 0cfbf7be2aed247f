/*
 * Binds and releases the four views that BianMingFragment declares with BindView. The constructor
 * looks each id up in the inflated layout and assigns it to the fragment's field, and unbind
 * clears those fields again.
 */
package com.smart.shifang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class BianMingFragment_ViewBinding implements Unbinder {
  private BianMingFragment target;

  @UiThread
  public BianMingFragment_ViewBinding(BianMingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianMingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating; the fields are then
    // nulled so the fragment stops referring to its old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.map = null;
  }
}
