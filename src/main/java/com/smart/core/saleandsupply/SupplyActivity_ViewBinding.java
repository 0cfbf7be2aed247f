/*
 * Connects SupplyActivity's four view fields and its back and publish buttons to the activity
 * layout, and undoes this in unbind. The constructor looks up each view by id in the given root,
 * stores it in the public field, and gives each button a listener that forwards to onViewClicked.
 * The button views are kept here so unbind can reach them, and unbind may run only once.
 */
package com.smart.core.saleandsupply;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds SupplyActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class SupplyActivity_ViewBinding implements Unbinder {
  private SupplyActivity target;

  private View backView;

  private View supplyPublishView;

  @UiThread
  public SupplyActivity_ViewBinding(SupplyActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyActivity_ViewBinding(final SupplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or has another class; the
    // quoted text names what was being bound.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.supply_empty = Utils.findRequiredViewAsType(source, R.id.supply_empty, "field 'supply_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supply_publish, "method 'onViewClicked'");
    supplyPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyActivity target = this.target;
    // target also marks whether binding is live, so a second unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.supply_empty = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    backView.setOnClickListener(null);
    backView = null;
    supplyPublishView.setOnClickListener(null);
    supplyPublishView = null;
  }
}
