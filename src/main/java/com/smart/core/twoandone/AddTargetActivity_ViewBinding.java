/*
 * The binding for AddTargetActivity fills the list, the head image and five text inputs of the
 * target form into the activity's public fields. It sends taps on the head image, back and upload
 * views to the activity's onViewClicked, which gets the tapped view. The head image is both a
 * field and a click target, so it is found once and then cast. The three clickable views are also
 * held here so unbind can remove their listeners.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds AddTargetActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class AddTargetActivity_ViewBinding implements Unbinder {
  private AddTargetActivity target;

  private View backView;

  private View helperUoloadView;

  private View helperHeadImageView;

  @UiThread
  public AddTargetActivity_ViewBinding(AddTargetActivity target) {
    // Binds against the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTargetActivity_ViewBinding(final AddTargetActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_addtarget, "field 'recyclerView'", RecyclerView.class);
    // Found untyped first because the same view is needed both as the typed field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
    // castView throws an IllegalStateException naming the field if the view under this id is not
    // an ImageView.
    target.helper_head_image = Utils.castView(view, R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
    // Kept separately so unbind can still remove the listener after the activity's field is
    // nulled.
    helperHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.helper_addr = Utils.findRequiredViewAsType(source, R.id.helper_addr, "field 'helper_addr'", EditText.class);
    target.helper_name = Utils.findRequiredViewAsType(source, R.id.helper_name, "field 'helper_name'", EditText.class);
    target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", EditText.class);
    target.helper_idcode = Utils.findRequiredViewAsType(source, R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
    target.helper_des = Utils.findRequiredViewAsType(source, R.id.helper_des, "field 'helper_des'", EditText.class);
    // The back view has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upload view is also click-only and goes to the same onViewClicked as back and the head
    // image.
    view = Utils.findRequiredView(source, R.id.helper_uoload, "method 'onViewClicked'");
    helperUoloadView = view;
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
    AddTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first, then the listeners are removed from the views this
    // binding kept.
    target.recyclerView = null;
    target.helper_head_image = null;
    target.helper_addr = null;
    target.helper_name = null;
    target.helper_phone = null;
    target.helper_idcode = null;
    target.helper_des = null;

    // Every listener holds the activity, so removing them keeps the views from reaching it after
    // unbind.
    backView.setOnClickListener(null);
    backView = null;
    helperUoloadView.setOnClickListener(null);
    helperUoloadView = null;
    helperHeadImageView.setOnClickListener(null);
    helperHeadImageView = null;
  }
}
