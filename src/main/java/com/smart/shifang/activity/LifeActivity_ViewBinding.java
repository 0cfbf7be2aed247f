/*
 * Looks up LifeActivity's back view and title TextView by id under a root view and stores them in
 * the activity's public fields; unbind later nulls those fields so the activity stops holding its
 * views. The one-argument constructor uses the window's decor view as that root.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of LifeActivity to its fields,
 * and clears them again in unbind().
 */
public class LifeActivity_ViewBinding implements Unbinder {
  private LifeActivity target;

  @UiThread
  public LifeActivity_ViewBinding(LifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeActivity_ViewBinding(final LifeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeActivity target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
