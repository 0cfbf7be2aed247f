/*
 * Binds PublishRegistActivity's view fields and click handling to its layout through ButterKnife.
 * The constructor looks up each required view by id and assigns it to the target's field. Clicks
 * on the head image, upload button and back button go to onViewClicked through debouncing
 * listeners. The three click views are kept so that unbind can detach them. unbind clears every
 * field and listener and throws if called a second time.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class PublishRegistActivity_ViewBinding implements Unbinder {
  private PublishRegistActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View view7f0901ea;

  private View view7f0901f0;

  private View view7f09007b;

  @UiThread
  public PublishRegistActivity_ViewBinding(PublishRegistActivity target) {
    // The window's decor view is the root, so ids resolve against the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRegistActivity_ViewBinding(final PublishRegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
    target.helper_head_image = Utils.castView(view, R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
    view7f0901ea = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head_image_add = Utils.findRequiredViewAsType(source, R.id.head_image_add, "field 'head_image_add'", ImageView.class);
    target.helper_name = Utils.findRequiredViewAsType(source, R.id.helper_name, "field 'helper_name'", EditText.class);
    target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", EditText.class);
    target.helper_idcode = Utils.findRequiredViewAsType(source, R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
    target.helper_des = Utils.findRequiredViewAsType(source, R.id.helper_des, "field 'helper_des'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helper_uoload, "method 'onViewClicked'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRegistActivity target = this.target;
    // target is nulled next, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helper_head_image = null;
    target.head_image_add = null;
    target.helper_name = null;
    target.helper_phone = null;
    target.helper_idcode = null;
    target.helper_des = null;
    target.title = null;

    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
