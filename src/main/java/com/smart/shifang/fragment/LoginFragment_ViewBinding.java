/*
 * Connects a LoginFragment to its view tree. It fills the two text-field references and attaches
 * click listeners to the login button and the three menu entries, all routed to onViewClicked. The
 * four clickable views are kept in fields so that unbind can detach their listeners and drop the
 * references. unbind also nulls the fragment's fields and may be called only once; a second call
 * throws.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These four views are held only so that unbind can remove the listeners set in the constructor.
   */
  private View loginView;
  private View qqView;
  private View weixinView;
  private View xinlangView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    loginView = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    // A debouncing listener drops a quick second tap that follows the first, so one burst of taps
    // does not start two logins.
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    qqView = Utils.findRequiredView(source, R.id.menu_qq, "method 'onViewClicked'");
    qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    weixinView = Utils.findRequiredView(source, R.id.menu_weixin, "method 'onViewClicked'");
    weixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    xinlangView = Utils.findRequiredView(source, R.id.menu_xinlang, "method 'onViewClicked'");
    xinlangView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;

    // Each listener is an anonymous class that captures target, so clearing it stops the views
    // from keeping the fragment reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    xinlangView.setOnClickListener(null);
    xinlangView = null;
  }
}
