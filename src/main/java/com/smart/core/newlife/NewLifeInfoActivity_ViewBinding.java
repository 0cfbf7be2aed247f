/*
 * Looks up every view with a required check, so a layout missing any of these ids makes
 * construction throw. Five views get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which must tell them apart by view id. The binding keeps its own reference
 * to each of those five views so unbind can detach the listeners. news_digg and news_fav are both
 * fields and click sources; news_share, tv_comment and fl_comment_icon are click sources only.
 */
package com.smart.core.newlife;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;

/**
 * Binds NewLifeInfoActivity's content frame, comment list, bottom bar and back button, and sends
 * clicks on digg, share, the comment box, favourite and the comment icon to onViewClicked.
 * unbind clears the fields and the click listeners.
 */
public class NewLifeInfoActivity_ViewBinding implements Unbinder {
  private NewLifeInfoActivity target;

  /**
   * Held only so unbind can remove the listeners. They are separate from the activity's fields,
   * which unbind nulls on its own.
   */
  private View viewNewsDigg;
  private View viewNewsShare;
  private View viewTvComment;
  private View viewNewsFav;
  private View viewFlCommentIcon;

  @UiThread
  public NewLifeInfoActivity_ViewBinding(NewLifeInfoActivity target) {
    // The decor view holds the layout only after the content view is set, so this constructor must
    // run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLifeInfoActivity_ViewBinding(final NewLifeInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each value is copied into its own field before the
    // next lookup replaces it.
    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    // castView checks the type of a view already found, so one lookup serves both the field and
    // the listener.
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    viewNewsDigg = view;
    // The debouncing listener drops taps that come while an earlier one is still pending, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    viewNewsFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // Bound from R.id.back with no listener here, so any back handling has to be set up by the
    // activity itself.
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    // share_empt is only stored and gets no click handler in this binding.
    target.share_empt = Utils.findRequiredView(source, R.id.share_empt, "field 'share_empt'");
    // news_share, tv_comment and fl_comment_icon are not stored on the activity; only this binding
    // keeps them.
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    viewNewsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    viewFlCommentIcon = view;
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
    NewLifeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call fails at the check above.
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.news_digg = null;
    target.news_fav = null;
    target.mTvCommentCount = null;
    target.iv_back = null;
    target.share_empt = null;

    // Each anonymous listener captures target, so removing it stops these views from keeping the
    // activity reachable.
    viewNewsDigg.setOnClickListener(null);
    viewNewsDigg = null;
    viewNewsFav.setOnClickListener(null);
    viewNewsFav = null;
    viewNewsShare.setOnClickListener(null);
    viewNewsShare = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewFlCommentIcon.setOnClickListener(null);
    viewFlCommentIcon = null;
  }
}
