/*
 * Fills TuWenDesFragment's four view fields from the inflated layout and empties them again on
 * unbind(). The constructor looks up each id in source and checks its type. Because showData
 * returns early when tuwen_des_title is null, a detail that arrives after unbind() is not drawn.
 */
package com.smart.core.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the intro tab's title, time, picture and content views; unbind() clears them.
 */
public class TuWenDesFragment_ViewBinding implements Unbinder {
  private TuWenDesFragment target;

  @UiThread
  public TuWenDesFragment_ViewBinding(TuWenDesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the layout, and a cast failure when the view's type differs.
    target.tuwen_des_title = Utils.findRequiredViewAsType(source, R.id.tuwen_des_title, "field 'tuwen_des_title'", TextView.class);
    target.tuwen_des_time = Utils.findRequiredViewAsType(source, R.id.tuwen_des_time, "field 'tuwen_des_time'", TextView.class);
    target.tuwen_des_img = Utils.findRequiredViewAsType(source, R.id.tuwen_des_img, "field 'tuwen_des_img'", ImageView.class);
    target.tuwen_des_content = Utils.findRequiredViewAsType(source, R.id.tuwen_des_content, "field 'tuwen_des_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuWenDesFragment target = this.target;
    // A second unbind() fails fast, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the fragment.
    this.target = null;

    target.tuwen_des_title = null;
    target.tuwen_des_time = null;
    target.tuwen_des_img = null;
    target.tuwen_des_content = null;
  }
}
