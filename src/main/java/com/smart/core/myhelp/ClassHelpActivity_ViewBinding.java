/*
 * Connects ClassHelpActivity's view fields to views in its layout by id, and sets those fields
 * back to null on unbind.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class ClassHelpActivity_ViewBinding implements Unbinder {
  private ClassHelpActivity target;

  @UiThread
  public ClassHelpActivity_ViewBinding(ClassHelpActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassHelpActivity_ViewBinding(ClassHelpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title and progress views are looked up without being stored, which checks only that they
    // exist in the layout with the expected type.
    Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassHelpActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so afterward the binding keeps no reference to the
    // activity.
    this.target = null;

    target.back = null;
    target.myhelp_upload = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
