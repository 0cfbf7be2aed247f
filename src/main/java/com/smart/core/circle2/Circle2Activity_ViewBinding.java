/*
 * Assigns Circle2Activity's back and title views by id and sets them back to null on unbind. A
 * binding can be unbound once.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class Circle2Activity_ViewBinding implements Unbinder {
  private Circle2Activity target;

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target) {
    // Uses the window's decor view as the search root, so both ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle2Activity target = this.target;
    // The target is cleared before the fields are, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
