/*
 * Finds MyBaoliaoActivity's back view and title TextView by id under a root view (the decor view
 * in the one-argument form) and stores them in the activity's fields for initViews to use; unbind
 * nulls both fields.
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
 * Binds the views of MyBaoliaoActivity to its fields,
 * and clears them again in unbind().
 */
public class MyBaoliaoActivity_ViewBinding implements Unbinder {
  private MyBaoliaoActivity target;

  @UiThread
  public MyBaoliaoActivity_ViewBinding(MyBaoliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBaoliaoActivity_ViewBinding(final MyBaoliaoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBaoliaoActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
