/*
 * Looks up the five views that GoodsBannerItemView's layout must contain under a source view.
 * Three of them are assigned to the target's fields. The title and content-type lookups only
 * enforce that those views exist.
 */
package com.smart.shifang.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class GoodsBannerItemView_ViewBinding implements Unbinder {
  private GoodsBannerItemView target;

  @UiThread
  public GoodsBannerItemView_ViewBinding(GoodsBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public GoodsBannerItemView_ViewBinding(GoodsBannerItemView target, View source) {
    // The target is stored before any lookup, so unbind can later clear the very same instance.
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    // these views are only required to exist; the target has no fields for them
    TextView title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    TextView contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBannerItemView target = this.target;
    // Unbinding twice throws, since the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields assigned in the constructor are cleared; the two checked-only views
    // were never stored.
    target.img             = null;
    target.img_bg          = null;
    target.mediaType       = null;
  }
}
