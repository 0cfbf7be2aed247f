/*
 * Binds the info and serect TextViews of an AboutFragment from its root view, and clears them
 * again on unbind. Each lookup is required, so a missing id fails when binding. unbind may run
 * only once: target is nulled, so a second call throws IllegalStateException.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.serect = Utils.findRequiredViewAsType(source, R.id.serect, "field 'serect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.serect = null;
  }
}
