/*
 * Binds RelateDetailActivity's web view, title, time and back views from its layout, and releases
 * them on unbind. Every lookup is required, so an absent id, or a different class for the typed
 * views, fails at bind time. unbind() clears the target first, which makes a second call throw
 * IllegalStateException.
 */
package com.smart.core.tuwenlive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;

public class RelateDetailActivity_ViewBinding implements Unbinder {
  private RelateDetailActivity target;

  @UiThread
  public RelateDetailActivity_ViewBinding(RelateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelateDetailActivity_ViewBinding(RelateDetailActivity target, View source) {
    this.target = target;

    // The view with this id must be an X5WebView, because the activity installs its clients and
    // settings on that type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWebView'", X5WebView.class);
    target.des_title = Utils.findRequiredViewAsType(source, R.id.des_title, "field 'des_title'", TextView.class);
    target.des_time = Utils.findRequiredViewAsType(source, R.id.des_time, "field 'des_time'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.des_title = null;
    target.des_time = null;
    target.back = null;
  }
}
