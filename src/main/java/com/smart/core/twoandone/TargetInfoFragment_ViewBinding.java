/*
 * Finds each view the fragment marks with BindView in the inflated layout and assigns it to the
 * matching public field. unbind nulls them all. No listeners are set here, so unbind only clears
 * fields. TargetInfoFragment treats a null target_name as a view that is gone, so clearing it here
 * makes late replies stop drawing.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds TargetInfoFragment's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class TargetInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private TargetInfoFragment target;

  @UiThread
  public TargetInfoFragment_ViewBinding(final TargetInfoFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message, so
    // the layout and the fields must stay in step.
    target.target_icon = Utils.findRequiredViewAsType(source, R.id.target_icon, "field 'target_icon'", ImageView.class);
    target.target_name = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'target_name'", TextView.class);
    target.target_phone = Utils.findRequiredViewAsType(source, R.id.target_phone, "field 'target_phone'", TextView.class);
    target.target_certcode = Utils.findRequiredViewAsType(source, R.id.target_certcode, "field 'target_certcode'", TextView.class);
    target.target_address = Utils.findRequiredViewAsType(source, R.id.target_address, "field 'target_address'", TextView.class);
    target.target_des = Utils.findRequiredViewAsType(source, R.id.target_des, "field 'target_des'", TextView.class);
    target.support_icon = Utils.findRequiredViewAsType(source, R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, R.id.support_name, "field 'support_name'", TextView.class);
    target.support_phone = Utils.findRequiredViewAsType(source, R.id.support_phone, "field 'support_phone'", TextView.class);
    target.product_empty = Utils.findRequiredViewAsType(source, R.id.product_empty, "field 'product_empty'", TextView.class);
    // The id is product_recycle while the field is mRecyclerView; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment even though the fields
    // are cleared afterwards.
    this.target = null;

    target.target_icon = null;
    target.target_name = null;
    target.target_phone = null;
    target.target_certcode = null;
    target.target_address = null;
    target.target_des = null;
    target.support_icon = null;
    target.support_name = null;
    target.support_phone = null;
    target.product_empty = null;
    target.mRecyclerView = null;
  }
}
