/*
 * Binds the three @BindView fields of SupportListFragment to views looked up by id in a source
 * view. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * nulls the fields and the target reference, and a second call throws IllegalStateException, so
 * each binding is unbound once.
 */
package com.smart.core.twoandone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class SupportListFragment_ViewBinding implements Unbinder {
  private SupportListFragment target;
  
  @UiThread
  public SupportListFragment_ViewBinding(SupportListFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.<CircleProgressView>findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.<SwipeRefreshLayout>findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SupportListFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
