/*
 * Binds the views of the follower-adding screen to an AddFollowerActivity. Each view is looked up
 * by id in a source view and stored in the activity's fields, and clicks on five of them go
 * through debouncing listeners to the activity's single onViewClicked(View) handler, which must
 * tell them apart by id. unbind reverses this: it nulls the activity's fields and detaches every
 * listener. It may run only once, because a second call throws. Since the lookups are "required",
 * ButterKnife throws if any id is missing from the source, so the layout must hold all of them
 * before binding.
 */
package com.smart.core.clockout;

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

public class AddFollowerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so its null value marks a binding that has already been cleared.
   */
  private AddFollowerActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners, including views
   * that have no field on the activity.
   */
  private View backView;
  private View guiderHeadImageView;
  private View guiderTownView;
  private View locateView;
  private View guiderUploadView;

  @UiThread
  public AddFollowerActivity_ViewBinding(AddFollowerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFollowerActivity_ViewBinding(final AddFollowerActivity target, View source) {
    this.target = target;

    View view;
    // Assigned straight to target.back without a cast, so that field accepts a plain View.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title view comes from ButterKnife's own R class, and the result is discarded. The call
    // only makes binding fail when no TextView with that id is present.
    Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
    target.guider_head_image = Utils.castView(view, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
    guiderHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
    target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
    target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
    target.guider_tip = Utils.findRequiredViewAsType(source, R.id.guider_tip, "field 'guider_tip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.guider_town, "field 'guider_town' and method 'onViewClicked'");
    target.guider_town = Utils.castView(view, R.id.guider_town, "field 'guider_town'", TextView.class);
    guiderTownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate, "field 'locate' and method 'onViewClicked'");
    // The cast result is not stored; it only checks that the locate view is an ImageView before
    // its click listener is attached.
    Utils.castView(view, R.id.locate, "field 'locate'", ImageView.class);
    locateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view gets a listener but no field on the activity, so guiderUploadView is the only
    // reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
    guiderUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFollowerActivity target = this.target;
    // Guards against a double unbind; without it the listener fields below, already nulled, would
    // cause a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above, even though the local copy is
    // still used for the field resets.
    this.target = null;

    target.back = null;
    target.guider_head_image = null;
    target.guider_name = null;
    target.guider_phone = null;
    target.guider_work = null;
    target.guider_tip = null;
    target.guider_town = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // hold through the captured target.
    backView.setOnClickListener(null);
    backView = null;
    guiderHeadImageView.setOnClickListener(null);
    guiderHeadImageView = null;
    guiderTownView.setOnClickListener(null);
    guiderTownView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    guiderUploadView.setOnClickListener(null);
    guiderUploadView = null;
  }
}
