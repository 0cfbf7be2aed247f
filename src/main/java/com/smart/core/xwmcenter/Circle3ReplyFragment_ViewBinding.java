/*
 * Looks up the six views Circle3ReplyFragment works with in the fragment's root view and writes
 * them into its fields: the progress ring, the swipe refresh layout, the list, the comment input,
 * the send icon and the comment bar. The source view must be the inflated layout that holds every
 * one of these ids. unbind nulls the same six fields and may be called only once.
 */
package com.smart.core.xwmcenter;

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

/**
 * Butter Knife binding of Circle3ReplyFragment, written by hand in the generated form.
 */
public class Circle3ReplyFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, so null marks a binding that has already been released.
   */
  private Circle3ReplyFragment target;

  @UiThread
  public Circle3ReplyFragment_ViewBinding(final Circle3ReplyFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The comment input is checked only as a TextView, so the fragment sees it through TextView's
    // methods.
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", TextView.class);
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    // Bound as a plain View with no type check, unlike the other five fields.
    target.comment_bar = Utils.findRequiredView(source, R.id.comment_bar, "field 'comment_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle3ReplyFragment target = this.target;
    // A second unbind throws here. The fields keep the nulls the first unbind wrote.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.commentContent = null;
    target.comment_send = null;
    target.comment_bar = null;
  }
}
