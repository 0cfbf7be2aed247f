/*
 * Looks up MyUploadHelpActivity's views in a root view, writes them into the activity's fields,
 * and nulls those fields again on unbind. The one-argument constructor uses the window's decor
 * view as that root. Only one unbind is allowed for each binding.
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

import com.smart.shifang.R;

/**
 * Binds MyUploadHelpActivity's back button, title, upload label, list and refresh layout. unbind
 * clears them again.
 */
public class MyUploadHelpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that is already
   * cleared.
   */
  private MyUploadHelpActivity target;

  @UiThread
  public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target) {
    // The decor view contains the activity's layout only after its content view is set, so this
    // binding must be created after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // and the message names the quoted field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadHelpActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.myhelp_upload = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
