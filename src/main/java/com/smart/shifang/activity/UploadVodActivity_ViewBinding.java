/*
 * Fills seven UploadVodActivity fields from views found by id, and unbind() nulls the same seven.
 * Six are cast to their declared widget types, while class_layout stays a plain View. Created with
 * only the activity, the binding searches its window's decor view, so the layout must already be
 * set.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of UploadVodActivity to its fields,
 * and clears them again in unbind().
 */
public class UploadVodActivity_ViewBinding implements Unbinder {
  private UploadVodActivity target;

  @UiThread
  public UploadVodActivity_ViewBinding(UploadVodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVodActivity_ViewBinding(final UploadVodActivity target, View source) {
    this.target = target;

    // The back field is found under the id exit and must be a TextView in the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    // class_layout needs no particular widget type, so any view with this id is accepted.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVodActivity target = this.target;
    // Only the first unbind() succeeds; later calls find target cleared and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.upload = null;
    target.input_circle = null;
    target.total_length = null;
    target.noScrollgridview = null;
    target.class_layout = null;
    target.recyclerView_class = null;
  }
}
