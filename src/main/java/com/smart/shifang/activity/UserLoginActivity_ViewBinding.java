/*
 * Butter Knife binding for UserLoginActivity. The constructor looks up four views by id in the
 * decor view or a given root and stores them in the activity's public fields, and unbind sets them
 * back to null.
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
 * Binds the views of UserLoginActivity to its fields,
 * and clears them again in unbind().
 */
public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing or the view has the wrong type, so a layout
    // change shows up at bind time.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.login_tab = Utils.findRequiredViewAsType(source, R.id.login_tab, "field 'login_tab'", TextView.class);
    target.regist_tab = Utils.findRequiredViewAsType(source, R.id.regist_tab, "field 'regist_tab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.login_tab = null;
    target.regist_tab = null;
  }
}
