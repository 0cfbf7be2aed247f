/*
 * Binds the back view and title text view of a CircleReplyActivity and nulls them on unbind. The
 * one-argument constructor searches the activity window's decor view, so the content view must
 * already be set when it runs.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class CircleReplyActivity_ViewBinding implements Unbinder {
  private CircleReplyActivity target;

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
    this.target = target;

    // back is bound as a plain View with no cast, so any view type with this id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
