/*
 * Binds the sliding tab strip, the view pager and the progress view of a SlidingTabFragment layout
 * into its fields by id, and clears them again on unbind. The constructor runs on the UI thread
 * against the inflated root view, and each binding can be released at most once.
 */
package com.smart.shifang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class SlidingTabFragment_ViewBinding implements Unbinder {
  private SlidingTabFragment target;

  @UiThread
  public SlidingTabFragment_ViewBinding(SlidingTabFragment target, View source) {
    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingTabFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice
    // through one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewPager = null;
    target.mProgress = null;
  }
}
