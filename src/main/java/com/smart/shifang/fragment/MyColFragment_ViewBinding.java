/*
 * Connects a MyColFragment to its tab strip, view pager, speech image and more-columns button. The
 * constructor fills three fields by id with type checks and routes button clicks to the fragment's
 * onClick. unbind clears the fields and takes the listener off the button. It must follow
 * construction and run only once.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class MyColFragment_ViewBinding implements Unbinder {
  private MyColFragment target;

  /**
   * The button is kept here, not in the fragment, so unbind can remove its click listener.
   */
  private View view_button_more_columns;

  @UiThread
  public MyColFragment_ViewBinding(final MyColFragment target, View source) {
    this.target = target;

    View view;
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.home_speech = Utils.findRequiredViewAsType(source, R.id.home_speech, "field 'home_speech'", ImageView.class);
    // Only the button's presence is required; it is not stored on the fragment and needs no type.
    view = Utils.findRequiredView(source, R.id.button_more_columns, "method 'onClick'");
    view_button_more_columns = view;
    // Butter Knife's debouncing listener drops a second tap that comes before the first has been
    // handled, so onClick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColFragment target = this.target;
    // target is already null after one unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewPager = null;
    target.home_speech = null;

    // Removing the listener keeps the button from calling into a fragment that has been unbound.
    view_button_more_columns.setOnClickListener(null);
    view_button_more_columns = null;
  }
}
