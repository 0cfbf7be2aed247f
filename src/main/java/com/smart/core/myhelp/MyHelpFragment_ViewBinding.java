/*
 * Binds MyHelpFragment's four view fields to their layout views by id and clears them again on
 * unbind. The constructor fails when a view is missing or has another type, and unbind nulls the
 * fields.
 */
package com.smart.core.myhelp;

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

public class MyHelpFragment_ViewBinding implements Unbinder {
  private MyHelpFragment target;

  @UiThread
  public MyHelpFragment_ViewBinding(MyHelpFragment target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description used in the failure message, and the expected
    // view class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.myhelp_upload = null;
  }
}
