/*
 * ButterKnife binder for HomeBannerItemView, reached by ButterKnife.bind(this) with the view as
 * both target and source. Utils.findRequiredViewAsType throws if an id is missing or holds another
 * view type. Three of the found views are stored on the target's public fields.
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

public class HomeBannerItemView_ViewBinding implements Unbinder {
  private HomeBannerItemView target;

  @UiThread
  public HomeBannerItemView_ViewBinding(HomeBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public HomeBannerItemView_ViewBinding(HomeBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    // views required by the layout but not kept on the target
    Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerItemView target = this.target;
    // A second unbind throws, since target was nulled by the first; clearing the fields makes the
    // view drop its child references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.mediaType = null;
  }
}
