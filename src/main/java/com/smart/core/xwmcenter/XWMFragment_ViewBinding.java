/*
 * Binds XWMFragment's progress spinner, list and pull-to-refresh views from a given root view, and
 * releases them on unbind. There is no constructor that takes only the fragment, so the caller
 * must pass the inflated root. A second unbind throws IllegalStateException, because the first one
 * clears the stored target.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

/**
 * Butter Knife binding of XWMFragment, written by hand in the generated form.
 */
public class XWMFragment_ViewBinding implements Unbinder {
  private XWMFragment target;

  @UiThread
  public XWMFragment_ViewBinding(final XWMFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw IllegalStateException, naming the field, when the root
    // lacks the id or holds another view type there.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
