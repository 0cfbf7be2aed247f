/*
 * Stores seven views of CircleUploadImgActivity in its fields, with no listeners; the activity's
 * field back is taken from the view with id exit, read as a TextView, and class_layout is kept as
 * a plain View.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of CircleUploadImgActivity to its fields,
 * and clears them again in unbind().
 */
public class CircleUploadImgActivity_ViewBinding implements Unbinder {
  private CircleUploadImgActivity target;

  @UiThread
  public CircleUploadImgActivity_ViewBinding(CircleUploadImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleUploadImgActivity_ViewBinding(final CircleUploadImgActivity target, View source) {
    this.target = target;

    // Each lookup fails with its field description if the layout lacks the id or holds the wrong
    // widget type, so all seven views must exist in the layout.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    // class_layout uses findRequiredView, so any View type is accepted there.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleUploadImgActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollgridview = null;
    target.back = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
    target.class_layout = null;
    target.recyclerView_class = null;
  }
}
