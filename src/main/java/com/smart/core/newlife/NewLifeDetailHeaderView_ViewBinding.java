/*
 * Connects the header's bound fields to the views in its inflated layout, and can later clear
 * them. The constructor looks up each view by ID and assigns it; unbind nulls every field and can
 * run only once.
 */
package com.smart.core.newlife;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class NewLifeDetailHeaderView_ViewBinding implements Unbinder {
  private NewLifeDetailHeaderView target;

  @UiThread
  public NewLifeDetailHeaderView_ViewBinding(NewLifeDetailHeaderView target) {
    // When no separate source is given, the target view itself is searched for the child views.
    this(target, target);
  }

  @UiThread
  public NewLifeDetailHeaderView_ViewBinding(NewLifeDetailHeaderView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing or the view has
    // the wrong type, so the layout must contain all eight views.
    target.lifeTitle = Utils.findRequiredViewAsType(source, R.id.lifeTitle, "field 'lifeTitle'", TextView.class);
    target.lifeaddr = Utils.findRequiredViewAsType(source, R.id.lifeaddr, "field 'lifeaddr'", TextView.class);
    target.lifeurl = Utils.findRequiredViewAsType(source, R.id.lifeurl, "field 'lifeurl'", TextView.class);
    target.showbanner = Utils.findRequiredViewAsType(source, R.id.show_recycle, "field 'showbanner'", RecyclerView.class);
    target.liferecycle = Utils.findRequiredViewAsType(source, R.id.liferecycle, "field 'liferecycle'", RecyclerView.class);
    target.linear_wxid = Utils.findRequiredView(source, R.id.linear_wxid, "field 'linear_wxid'");
    target.wxid = Utils.findRequiredViewAsType(source, R.id.wxid, "field 'wxid'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeDetailHeaderView target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeTitle = null;
    target.lifeaddr = null;
    target.lifeurl = null;
    target.showbanner = null;
    target.liferecycle = null;
    target.linear_wxid = null;
    target.wxid = null;
    target.mWvContent = null;
  }
}
