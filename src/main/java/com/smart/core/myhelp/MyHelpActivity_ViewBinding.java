/*
 * Connects MyHelpActivity's view fields to views found by id, and clears them again. The
 * constructors look up each required view in a source view and assign it to the activity. unbind
 * nulls those fields once and refuses a second call.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class MyHelpActivity_ViewBinding implements Unbinder {
  private MyHelpActivity target;

  @UiThread
  public MyHelpActivity_ViewBinding(MyHelpActivity target) {
    // With no source given, lookups run against the activity window's decor view, so the content
    // layout must already be in place for the required views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHelpActivity_ViewBinding(MyHelpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    CircleProgressView progress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpActivity target = this.target;
    // target also marks whether binding is still live: a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.myhelp_upload = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
