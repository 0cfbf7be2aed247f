/*
 * Connects CmsColDialogFragment to its layout: the RecyclerView goes into recyclerView_lm, and the
 * collapse and OK icons both send taps to the same onClick, which tells them apart by view id.
 */
package com.smart.shifang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class CmsColDialogFragment_ViewBinding implements Unbinder {
  private CmsColDialogFragment target;

  private View iconCollapseView;

  private View iconOkView;

  @UiThread
  public CmsColDialogFragment_ViewBinding(final CmsColDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView_lm = Utils.findRequiredViewAsType(source, R.id.recyclerView_lm, "field 'recyclerView_lm'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.icon_collapse, "method 'onClick'");
    iconCollapseView = view;
    // DebouncingOnClickListener drops a tap that arrives too soon after the previous one, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_ok, "method 'onClick'");
    iconOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CmsColDialogFragment target = this.target;
    // Unbinding twice throws; both icon listeners are removed so later taps no longer reach the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_lm = null;

    iconCollapseView.setOnClickListener(null);
    iconCollapseView = null;
    iconOkView.setOnClickListener(null);
    iconOkView = null;
  }
}
