/*
 * Binds the views of an XWMNewsBannerItemView: each one is looked up by id under a source view and
 * stored in the target's fields, and unbind sets those fields back to null. Every lookup fails at
 * bind time when its id is missing or the view has another type, so the layout must carry all five
 * ids.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMNewsBannerItemView_ViewBinding implements Unbinder {
  private XWMNewsBannerItemView target;

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target) {
    // The item view is its own source, so its layout must already be inflated into it before this
    // constructor runs.
    this(target, target);
  }

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    // required by the layout but not kept on the target
    Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsBannerItemView target = this.target;
    // Unbinding works once; a second call throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.mediaType = null;
  }
}
