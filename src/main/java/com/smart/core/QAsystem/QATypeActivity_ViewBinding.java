/*
 * Writes views found under a root view into QATypeActivity's public fields and later clears them.
 * The constructor does the lookups, and unbind undoes them once, failing if it is called again.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Fills the three annotated fields of QATypeActivity; the one-argument constructor searches the
 * whole window decor view.
 */
public class QATypeActivity_ViewBinding implements Unbinder {
  private QATypeActivity target;

  @UiThread
  public QATypeActivity_ViewBinding(QATypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QATypeActivity_ViewBinding(QATypeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if R.id.back is absent from source. back stays a plain View, while
    // the next two lookups also check that the view has the named class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QATypeActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind finds null here and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
