/*
 * Fills six view fields of CircleReplyFragment from the inflated layout by id and clears them
 * again on unbind; no click handlers are attached.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class CircleReplyFragment_ViewBinding implements Unbinder {
  private CircleReplyFragment target;

  @UiThread
  public CircleReplyFragment_ViewBinding(CircleReplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", TextView.class);
    // comment_bar is bound as a plain View, so only its presence is checked, not its class.
    target.comment_bar = Utils.findRequiredView(source, R.id.comment_bar, "field 'comment_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyFragment target = this.target;
    // Calling unbind again throws because target was nulled the first time; the fields are cleared
    // only after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.comment_send = null;
    target.commentContent = null;
    target.comment_bar = null;
  }
}
