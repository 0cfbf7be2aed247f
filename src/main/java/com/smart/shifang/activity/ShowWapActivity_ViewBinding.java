/*
 * Assigns ShowWapActivity's five public view fields from views found by id, and unbind() nulls
 * them again. Because the fields are public, subclasses such as ShowDiscuzActivity, which reuses
 * the same layout, find them filled as well.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;

/**
 * Binds the views of ShowWapActivity to its fields,
 * and clears them again in unbind().
 */
public class ShowWapActivity_ViewBinding implements Unbinder {
  private ShowWapActivity target;

  @UiThread
  public ShowWapActivity_ViewBinding(ShowWapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWapActivity_ViewBinding(final ShowWapActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    // The web view is cast to the X5WebView widget, so the layout must use that exact class for
    // this id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw rather than null the fields again.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
