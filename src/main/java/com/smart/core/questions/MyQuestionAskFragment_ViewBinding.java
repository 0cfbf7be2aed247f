/*
 * Looks up the list and pull-to-refresh views by id in a MyQuestionAskFragment's layout and stores
 * them in the fragment's fields, then nulls those fields again on unbind.
 */
package com.smart.core.questions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class MyQuestionAskFragment_ViewBinding implements Unbinder {
  private MyQuestionAskFragment target;

  @UiThread
  public MyQuestionAskFragment_ViewBinding(MyQuestionAskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // layout lacking these ids fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionAskFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
