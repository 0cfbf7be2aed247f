/*
 * Binds a MyZanFragment to its layout by filling the fragment's list, progress, refresh and
 * check_rl fields with views looked up by id. It also hooks the delete_all and delete_more views
 * to the fragment's onViewClicked through debouncing click listeners. Those two views are
 * remembered so that a single later unbind call can remove the listeners again.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

/**
 * 赞 ButterKnife 绑定
 */
public class MyZanFragment_ViewBinding implements Unbinder {
  private MyZanFragment target;

  /**
   * Holds the delete_all view for unbind. The fragment has no field for it, so only this binding
   * can detach its listener.
   */
  private View view7f09012c;

  private View view7f09012d;

  @UiThread
  public MyZanFragment_ViewBinding(final MyZanFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // The lookup throws if delete_all is absent, so the layout must contain it even though the
    // fragment keeps no reference.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    // only checks the view type; the result is not kept
    Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    view7f09012d = view;
    // Shares onViewClicked with delete_all, so the handler must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws. The first call clears the fragment's five
   * view fields before detaching the two listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyZanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_more = null;

    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
