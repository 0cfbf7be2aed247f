/*
 * Finds DesireRecordFragment's refresh layout, progress ring, list and get_desire text in the
 * fragment's root view and assigns them to its fields. unbind clears the same four fields. The
 * binding keeps a reference to the fragment until it is unbound, which may happen only once.
 */
package com.smart.core.xwmcenter;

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

/**
 * Butter Knife binding of DesireRecordFragment, written by hand in the generated form.
 */
public class DesireRecordFragment_ViewBinding implements Unbinder {
  private DesireRecordFragment target;

  @UiThread
  public DesireRecordFragment_ViewBinding(final DesireRecordFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // get_desire is checked as a TextView. A layout with another kind of widget under that id
    // fails here, at bind time, rather than on first use.
    target.get_desire = Utils.findRequiredViewAsType(source, R.id.get_desire, "field 'get_desire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesireRecordFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProgress = null;
    target.mRecyclerView = null;
    target.get_desire = null;
  }
}
