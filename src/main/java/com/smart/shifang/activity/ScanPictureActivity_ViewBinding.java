/*
 * Fills ScanPictureActivity's back, pager and counter fields from views found by id, and unbind()
 * nulls them again. The pager and counter are cast to their declared widget types, while back
 * stays a plain View.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of ScanPictureActivity to its fields,
 * and clears them again in unbind().
 */
public class ScanPictureActivity_ViewBinding implements Unbinder {
  private ScanPictureActivity target;

  @UiThread
  public ScanPictureActivity_ViewBinding(ScanPictureActivity target) {
    // The decor view is searched, so the layout must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanPictureActivity_ViewBinding(final ScanPictureActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scan_viewpager, "field 'mViewPager'", ViewPager.class);
    target.scan_index = Utils.findRequiredViewAsType(source, R.id.scan_index, "field 'scan_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanPictureActivity target = this.target;
    // A repeated unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mViewPager = null;
    target.scan_index = null;
  }
}
