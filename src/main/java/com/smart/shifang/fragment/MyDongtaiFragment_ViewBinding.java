/*
 * Binds MyDongtaiFragment's header, tab strip and pager fields from the inflated layout with
 * ButterKnife helpers, and routes clicks on the four header buttons to the fragment's
 * onViewClicked. The constructor must run before the fragment touches these fields. unbind nulls
 * them and removes the listeners, and it may run only once.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class MyDongtaiFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes a second unbind throw instead
   * of clearing again.
   */
  private MyDongtaiFragment target;

  /**
   * The four clickable views are held only so unbind can remove their listeners.
   */
  private View viewPublishCare;

  private View viewPublishMsg;

  private View viewPublishFan;

  private View viewPublishTotal;

  @UiThread
  public MyDongtaiFragment_ViewBinding(final MyDongtaiFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is missing from the layout or has the wrong type, binding
    // fails with an error naming the field.
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", Button.class);
    viewPublishCare = view;
    // Each listener is debounced, and all four share the fragment's single onViewClicked, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_msg, "field 'publish_msg' and method 'onViewClicked'");
    // The cast result is discarded because the fragment has no publish_msg field; it only checks
    // that the view is a Button.
    Utils.castView(view, R.id.publish_msg, "field 'publish_msg'", Button.class);
    viewPublishMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_fan, "field 'publish_fans' and method 'onViewClicked'");
    // The publish_fan id is stored in the field named publish_fans.
    target.publish_fans = Utils.castView(view, R.id.publish_fan, "field 'publish_fans'", Button.class);
    viewPublishFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_total, "field 'publish_total' and method 'onViewClicked'");
    target.publish_total = Utils.castView(view, R.id.publish_total, "field 'publish_total'", Button.class);
    viewPublishTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_name = Utils.findRequiredViewAsType(source, R.id.publish_name, "field 'publish_name'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDongtaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish_icon = null;
    target.publish_care = null;
    target.publish_fans = null;
    target.publish_total = null;
    target.publish_name = null;
    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    viewPublishCare.setOnClickListener(null);
    viewPublishCare = null;
    viewPublishMsg.setOnClickListener(null);
    viewPublishMsg = null;
    viewPublishFan.setOnClickListener(null);
    viewPublishFan = null;
    viewPublishTotal.setOnClickListener(null);
    viewPublishTotal = null;
  }
}
