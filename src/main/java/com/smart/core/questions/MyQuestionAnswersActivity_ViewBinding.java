/*
 * Connects MyQuestionAnswersActivity's four view fields to views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given root and fails through Utils.findRequiredView* when a
 * view is missing or has another type. unbind sets the fields and its own target to null, so a
 * second call throws IllegalStateException.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class MyQuestionAnswersActivity_ViewBinding implements Unbinder {
  private MyQuestionAnswersActivity target;

  @UiThread
  public MyQuestionAnswersActivity_ViewBinding(MyQuestionAnswersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionAnswersActivity_ViewBinding(MyQuestionAnswersActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", CommonTabLayout.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // Looks up butterknife.R.id.title, the same id named in the field's @BindView.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionAnswersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.back = null;
    target.title = null;
  }
}
