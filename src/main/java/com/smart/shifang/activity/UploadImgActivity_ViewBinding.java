/*
 * Links each view field of UploadImgActivity to its view in the layout by id, then clears those
 * fields again on unbind.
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

public class UploadImgActivity_ViewBinding implements Unbinder {
  private UploadImgActivity target;

  @UiThread
  public UploadImgActivity_ViewBinding(UploadImgActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImgActivity_ViewBinding(UploadImgActivity target, View source) {
    this.target = target;

    // Each lookup is by id and checked against the field's type; the text names the field for the
    // message raised when a view is missing.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImgActivity target = this.target;
    // A second unbind throws, because the target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views once unbound.
    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
    target.recyclerView_class = null;
    target.class_layout = null;
  }
}
