/*
 * Connects an AllCareFragment to the views of its inflated layout and later releases them. The
 * constructor, which must run on the UI thread, looks up five views by id in the given root and
 * stores them in the fragment's fields; a missing id or a view of the wrong class makes the lookup
 * throw. unbind() drops the link and nulls every field so the views can be collected, and it may
 * be called only once.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

public class AllCareFragment_ViewBinding implements Unbinder {
  private AllCareFragment target;

  @UiThread
  public AllCareFragment_ViewBinding(AllCareFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.button_more_columns = Utils.findRequiredViewAsType(source, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    // loginview is fetched without a type check, so any View class is accepted.
    target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
    target.all_carelogin = Utils.findRequiredViewAsType(source, R.id.all_carelogin, "field 'all_carelogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.button_more_columns = null;
    target.loginview = null;
    target.all_carelogin = null;
  }
}
