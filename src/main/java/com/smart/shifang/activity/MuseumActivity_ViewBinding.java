/*
 * Binds MuseumActivity's view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches any
 * given root.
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

public class MuseumActivity_ViewBinding implements Unbinder {
  private MuseumActivity target;

  @UiThread
  public MuseumActivity_ViewBinding(MuseumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuseumActivity_ViewBinding(MuseumActivity target, View source) {
    this.target = target;

    // Each lookup is required and fails with the given field name if the id is missing or has the
    // wrong type.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWebView'", X5WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btnBack1, "field 'mBack'", ImageView.class);
    target.mForward = Utils.findRequiredViewAsType(source, R.id.btnForward1, "field 'mForward'", ImageView.class);
    target.mBtnrefresh = Utils.findRequiredViewAsType(source, R.id.btnrefresh, "field 'mBtnrefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumActivity target = this.target;
    // Unbinding works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds the views.
    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mBack = null;
    target.mForward = null;
    target.mBtnrefresh = null;
  }
}
