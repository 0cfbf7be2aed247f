/*
 * Assigns CircleFragment2's list, progress view, refresh layout and upload button by looking up
 * their ids under the given root view, and sets them back to null on unbind. The caller passes the
 * fragment's inflated view, because there is no constructor that picks a root itself. Only one
 * unbind is allowed: the target reference is cleared first, so a second call throws.
 */
package com.smart.core.circle2;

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

public class CircleFragment2_ViewBinding implements Unbinder {
  private CircleFragment2 target;

  @UiThread
  public CircleFragment2_ViewBinding(CircleFragment2 target, View source) {
    this.target = target;

    // Each lookup is required and type-checked. Butterknife throws naming the field if an id is
    // missing from the layout or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment2 target = this.target;
    // Guards against a second unbind. After it the fragment's view fields are null, so no code
    // here may touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
