/*
 * Binds the answer-reply fragment's list, progress view, refresh layout, comment counter and
 * action icons. Clicks on five views are routed to the fragment's onViewClicked, which receives
 * the clicked view and must tell the views apart by it. The binding keeps its own references to
 * those five views, so unbind can detach their listeners as well as null the fragment's fields.
 * The constructor needs the fragment's inflated root, and unbind may be called only once.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class AnswerReplyFragment_ViewBinding implements Unbinder {
 private AnswerReplyFragment target;

 /**
  * These references exist only so unbind can clear each listener. Three of the five views
  * (comment, comment icon and share) have no matching field on the fragment.
  */
 private View commentClickView;
 private View diggClickView;
 private View favClickView;
 private View commentIconClickView;
 private View shareClickView;

 @UiThread
 public AnswerReplyFragment_ViewBinding(final AnswerReplyFragment target, View source) {
  this.target = target;

  target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  View view;
  view = Utils.findRequiredView(source, R.id.tv_comment, "field 'commentContent' and method 'onViewClicked'");
  // The cast only checks that tv_comment is a TextView and fails with the quoted message if it is
  // not. The view is kept as commentClickView, not stored on the fragment.
  Utils.castView(view, R.id.tv_comment, "field 'commentContent'", TextView.class);
  commentClickView = view;
  // A DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
  // main-thread pass, so a quick double tap produces one onViewClicked call.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
  view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
  target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
  diggClickView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
  target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
  favClickView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  // fl_comment_icon and news_share are click targets only; no fragment field holds them.
  view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
  commentIconClickView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
  shareClickView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
 }

 @Override
 @CallSuper
 public void unbind() {
  AnswerReplyFragment target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.mRecyclerView = null;
  target.mProgress = null;
  target.mRefreshLayout = null;
  target.mTvCommentCount = null;
  target.news_digg = null;
  target.news_fav = null;

  // Listeners are removed after the fields are cleared. The views can outlive this binding, and a
  // listener left attached would keep the fragment reachable through them.
  commentClickView.setOnClickListener(null);
  commentClickView = null;
  diggClickView.setOnClickListener(null);
  diggClickView = null;
  favClickView.setOnClickListener(null);
  favClickView = null;
  commentIconClickView.setOnClickListener(null);
  commentIconClickView = null;
  shareClickView.setOnClickListener(null);
  shareClickView = null;
 }
}
