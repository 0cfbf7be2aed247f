/*
 * Finds the activity's back view and title TextView under a root view and assigns them to the
 * activity's fields; unbind clears them again. The one-argument constructor searches from the
 * window's decor view. Because unbind nulls target before clearing the fields, a second unbind
 * throws instead of running twice.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class SimAdvTypeinforActivity_ViewBinding implements Unbinder {
  private SimAdvTypeinforActivity target;

  @UiThread
  public SimAdvTypeinforActivity_ViewBinding(SimAdvTypeinforActivity target) {
    // The layout must already be set on the activity, because the required lookups throw when a
    // view id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimAdvTypeinforActivity_ViewBinding(SimAdvTypeinforActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    TextView myTurn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimAdvTypeinforActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
