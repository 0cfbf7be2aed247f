/*
 * Finds the back view and the title TextView, in the decor view or a given root, and stores them
 * into the activity, throwing if either is missing or of the wrong type. unbind nulls them and may
 * run only once.
 */
package com.smart.core.vote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the host's back button and title view; unbind() clears both.
 */
public class VoteTypeFragmentActivity_ViewBinding implements Unbinder {
  private VoteTypeFragmentActivity target;

  @UiThread
  public VoteTypeFragmentActivity_ViewBinding(VoteTypeFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteTypeFragmentActivity_ViewBinding(VoteTypeFragmentActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The id comes from butterknife's R class, so the layout must use that id for the title.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteTypeFragmentActivity target = this.target;
    // A second unbind throws, since this.target is the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
