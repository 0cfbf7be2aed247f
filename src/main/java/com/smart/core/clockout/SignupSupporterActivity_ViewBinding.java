/*
 * Wires SignupSupporterActivity's views: each required view is looked up under the source view and
 * stored in the activity's field, and the four clickable ones get debouncing listeners that
 * forward to onViewClicked. Those four views are also kept here so unbind can detach their
 * listeners; unbind nulls every bound field and may run only once.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class SignupSupporterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private SignupSupporterActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view7f09007b;

  private View view7f0901ea;

  private View view7f0901e5;

  private View view7f0901f0;

  @UiThread
  public SignupSupporterActivity_ViewBinding(SignupSupporterActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupSupporterActivity_ViewBinding(final SignupSupporterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
    target.helper_head_image = Utils.castView(view, R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
    target.helper_name = Utils.findRequiredViewAsType(source, R.id.helper_name, "field 'helper_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.helper_addr, "field 'helper_addr' and method 'onViewClicked'");
    target.helper_addr = Utils.castView(view, R.id.helper_addr, "field 'helper_addr'", TextView.class);
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.helper_work = Utils.findRequiredViewAsType(source, R.id.helper_work, "field 'helper_work'", EditText.class);
    target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", TextView.class);
    // The upload button has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.helper_uoload, "method 'onViewClicked'");
    view7f0901f0 = view;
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
    SignupSupporterActivity target = this.target;
    // Guards against a second call after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.helper_head_image = null;
    target.rg_1 = null;
    target.helper_name = null;
    target.helper_addr = null;
    target.helper_work = null;
    target.helper_phone = null;

    // Removing the listeners drops their reference to the activity.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
  }
}
