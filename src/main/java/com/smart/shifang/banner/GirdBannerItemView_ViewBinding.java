/*
 * Binds GirdBannerItemView's gridview field to the recycle_bianming_item RecyclerView found under
 * a source view. The single-argument constructor uses the target itself as that source. Unbinding
 * clears the field and the stored target.
 */
package com.smart.shifang.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class GirdBannerItemView_ViewBinding implements Unbinder {
  private GirdBannerItemView target;

  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirdBannerItemView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
