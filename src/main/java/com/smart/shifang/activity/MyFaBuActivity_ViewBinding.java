/*
 * Binds the back button, list, refresh layout and publish button of MyFaBuActivity by id, and
 * nulls them on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * fails with an exception naming the field if its id is missing or has the wrong type.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class MyFaBuActivity_ViewBinding implements Unbinder {
  private MyFaBuActivity target;

  @UiThread
  public MyFaBuActivity_ViewBinding(MyFaBuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFaBuActivity_ViewBinding(MyFaBuActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The result is discarded, but this still requires the layout to contain R.id.title as a
    // TextView; otherwise binding fails here.
    Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.myhelp_upload = Utils.findRequiredView(source, R.id.main_right, "field 'myhelp_upload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFaBuActivity target = this.target;
    // Fields are cleared after the target is detached, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.myhelp_upload = null;
  }
}
