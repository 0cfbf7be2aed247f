/*
 * Fills SpecialInfoFragment's view fields from the inflated layout and attaches a click listener
 * to the learn_more view. The constructor looks up each view by id and type; ButterKnife's
 * required-view helpers throw if a view is missing or of the wrong type. unbind reverses this: it
 * nulls the fields and detaches the listener, and may be called only once per binding.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

import java.util.Objects;

public class SpecialInfoFragment_ViewBinding implements Unbinder {
  private SpecialInfoFragment target;

  /**
   * Kept only so unbind can remove its click listener later.
   */
  private View learnMoreView;

  @UiThread
  public SpecialInfoFragment_ViewBinding(final SpecialInfoFragment target, View source) {
    this.target = target;

    View view;
    target.history_img = Utils.findRequiredViewAsType(source, R.id.history_img, "field 'history_img'", ImageView.class);
    target.history_name = Utils.findRequiredViewAsType(source, R.id.history_name, "field 'history_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.learn_more, "field 'learn_more' and method 'setShare'");
    // This only checks that learn_more is an ImageView. The result is not stored in the fragment.
    Utils.castView(view, R.id.learn_more, "field 'learn_more'", ImageView.class);
    learnMoreView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the current click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Objects.requireNonNull(target);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialInfoFragment target = this.target;
    // A second unbind call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_img = null;
    target.history_name = null;
    target.tabLayout = null;
    target.mViewPager = null;

    // Removing the listener breaks the link from the view back to the fragment once it is unbound.
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
