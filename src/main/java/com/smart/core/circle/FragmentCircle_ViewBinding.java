/*
 * Binds the view pager, a divider view and the sliding tab strip of a FragmentCircle from a root
 * view, and nulls them on unbind. The first unbind releases the fragment reference, so a second
 * call throws.
 */
package com.smart.core.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class FragmentCircle_ViewBinding implements Unbinder {
  private FragmentCircle target;

  @UiThread
  public FragmentCircle_ViewBinding(FragmentCircle target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // colhome_line is fetched as a plain View, so no type check is made for it.
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCircle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
  }
}
