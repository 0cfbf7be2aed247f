/*
 * Assigns the header's title TextView and content WebView from the inflated views, and clears them
 * again on unbind.
 */
package com.smart.core.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class LifeDetailHeaderView_ViewBinding implements Unbinder {
  private LifeDetailHeaderView target;

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target) {
    // The one-argument form looks up the views inside the target itself.
    this(target, target);
  }

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.life_detail_title, "field 'mTvTitle'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.life_detail_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeDetailHeaderView target = this.target;
    // unbind can run only once: a second call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWvContent = null;
  }
}
