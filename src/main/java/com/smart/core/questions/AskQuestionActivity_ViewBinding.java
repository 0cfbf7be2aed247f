/*
 * Connects six views from an AskQuestionActivity layout to the activity's fields, and later clears
 * them. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root, where Utils.findRequiredViewAsType fails if a
 * view is missing or has another type. unbind can succeed only once, because it nulls the stored
 * target before clearing the fields.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  private AskQuestionActivity target;

  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target, View source) {
    this.target = target;

    // The view with id exit is stored in the field named back.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second call finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_title = null;
    target.input_circle = null;
  }
}
