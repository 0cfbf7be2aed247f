/*
 * Binds four views of MyCollectActivity to its fields by id and clears them again. The
 * one-argument constructor searches the window's decor view, so it has to run after the activity's
 * layout is set. The two-argument constructor accepts any root view. A required id that is
 * missing, or a view of the wrong type, fails binding with an exception naming the field.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", CommonTabLayout.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.collect_edit = Utils.findRequiredViewAsType(source, R.id.collect_edit, "field 'collect_edit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is detached before its fields are cleared, so a second unbind call reaches the
    // throw below instead of clearing fields twice.
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.back = null;
    target.collect_edit = null;
  }
}
