/*
 * Connects FragmentCircle2 to its layout views and releases them again. The constructor finds the
 * pager, the divider view and the tab strip by id and stores them in the fragment's fields, and
 * unbind clears those fields.
 */
package com.smart.core.circle2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class FragmentCircle2_ViewBinding implements Unbinder {
  private FragmentCircle2 target;

  @UiThread
  public FragmentCircle2_ViewBinding(FragmentCircle2 target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, so the layout must contain all three views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCircle2 target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
  }
}
