/*
 * Binds TargetInfoActivity's back view and title TextView by id, failing when either is missing.
 * unbind clears both fields and throws IllegalStateException if called a second time.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class TargetInfoActivity_ViewBinding implements Unbinder {
  private TargetInfoActivity target;
  
  @UiThread
  public TargetInfoActivity_ViewBinding(TargetInfoActivity target) {
    // The one-argument form uses the window's decor view as the search root, so it must run after
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public TargetInfoActivity_ViewBinding(TargetInfoActivity target, View source) {
    this.target = target;
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.<TextView>findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    TargetInfoActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.back = null;
    target.titleview = null;
  }
}
