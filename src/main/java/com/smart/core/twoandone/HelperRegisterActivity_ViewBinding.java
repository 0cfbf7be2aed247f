/*
 * Wires HelperRegisterActivity's bound fields and click handler to views in the activity. The
 * one-argument constructor searches from the window's decor view. Each view is looked up by id and
 * must exist with the expected type. The back view, the head image and the submit view all send
 * clicks through debouncing listeners to onViewClicked. unbind undoes this exactly once.
 */
package com.smart.core.twoandone;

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

public class HelperRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeat.
   */
  private HelperRegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener set on the back view; the two fields below
   * do the same for the head image and the submit view.
   */
  private View view7f09007b;

  private View view7f0901ea;

  private View view7f0901f0;

  @UiThread
  public HelperRegisterActivity_ViewBinding(HelperRegisterActivity target) {
    // Uses the decor view so that lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperRegisterActivity_ViewBinding(final HelperRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and appears in the error raised if the
    // view is missing.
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
    // Looked up first as a plain View so the click listener can be attached, then cast to
    // ImageView for the field.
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
    target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", EditText.class);
    target.helper_idcode = Utils.findRequiredViewAsType(source, R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
    target.helper_addr = Utils.findRequiredViewAsType(source, R.id.helper_addr, "field 'helper_addr'", EditText.class);
    target.helper_government = Utils.findRequiredViewAsType(source, R.id.helper_government, "field 'helper_government'", EditText.class);
    target.helper_work = Utils.findRequiredViewAsType(source, R.id.helper_work, "field 'helper_work'", EditText.class);
    target.helper_job = Utils.findRequiredViewAsType(source, R.id.helper_job, "field 'helper_job'", EditText.class);
    // The submit view has no field in the activity and is bound only for its click handler.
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
    HelperRegisterActivity target = this.target;
    // Calling unbind a second time fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.helper_head_image = null;
    target.rg_1 = null;
    target.helper_name = null;
    target.helper_phone = null;
    target.helper_idcode = null;
    target.helper_addr = null;
    target.helper_government = null;
    target.helper_work = null;
    target.helper_job = null;

    // Detaches each listener so the views no longer call back into the activity, then drops the
    // references.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
  }
}
