/*
 * Fills the five view fields of NewLifeSearchFragment from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails with the given field
 * description if a view is missing or has the wrong type. unbind nulls the same fields, which is
 * why the fragment checks mProgress and mRefreshLayout for null. unbind can run only once per
 * binding.
 */
package com.smart.core.newlife;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class NewLifeSearchFragment_ViewBinding implements Unbinder {
  private NewLifeSearchFragment target;

  @UiThread
  public NewLifeSearchFragment_ViewBinding(NewLifeSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", TextView.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeSearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.top_search = null;
    target.top_search_layout = null;
  }
}
