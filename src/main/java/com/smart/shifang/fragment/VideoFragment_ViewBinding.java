/*
 * Looks up the pager, the tab bar and the line view of VideoFragment from its inflated layout and
 * assigns them to its fields, then clears them on unbind. Every lookup requires the id to exist,
 * and the typed lookups also check the view's class.
 */
package com.smart.shifang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", CommonTabLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws and the bindings are
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment drop its hold on the old view tree.
    target.mViewPager = null;
    target.mSlidingTab = null;
    target.line = null;
  }
}
