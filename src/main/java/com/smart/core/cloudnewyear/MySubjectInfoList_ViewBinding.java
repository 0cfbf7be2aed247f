/*
 * Attaches a debounced click listener to each of MySubjectInfoList's four menu views, all routing
 * to onViewClicked with the clicked view, and removes them in unbind. Each view is looked up as
 * required, so all four must exist in the source layout. The view references are kept solely so
 * that unbind can detach the listeners; the fragment's own fields are not touched.
 */
package com.smart.core.cloudnewyear;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class MySubjectInfoList_ViewBinding implements Unbinder {
  private MySubjectInfoList target;

  /**
   * Held only so that unbind can detach this view's listener.
   */
  private View happybeansView;

  private View goodsView;

  private View videoView;

  private View happinessbeansView;

  @UiThread
  public MySubjectInfoList_ViewBinding(final MySubjectInfoList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_happybeans, "method 'onViewClicked'");
    happybeansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view through lets onViewClicked switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_goods, "method 'onViewClicked'");
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_happinessbeans, "method 'onViewClicked'");
    happinessbeansView = view;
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
    MySubjectInfoList target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops its captured reference to the fragment.
    happybeansView.setOnClickListener(null);
    happybeansView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    happinessbeansView.setOnClickListener(null);
    happinessbeansView = null;
  }
}
