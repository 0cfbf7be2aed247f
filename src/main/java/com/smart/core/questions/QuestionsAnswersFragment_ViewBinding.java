/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the inflated root view and clears
 * them in unbind. Every lookup is required, so binding fails if the layout lacks any of these ids
 * or holds a view of a different type.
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

public class QuestionsAnswersFragment_ViewBinding implements Unbinder {
  private QuestionsAnswersFragment target;

  @UiThread
  public QuestionsAnswersFragment_ViewBinding(QuestionsAnswersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The progress view is fetched only into a local, so the binding checks that the layout holds
    // it. The fragment keeps no reference to it.
    CircleProgressView mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAnswersFragment target = this.target;
    // unbind may run only once. A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
