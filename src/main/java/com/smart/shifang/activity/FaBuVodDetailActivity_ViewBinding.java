/*
 * Connects the views of a FaBuVodDetailActivity, including its IJKPlayerView and status_view, to
 * eight fields and sends taps on five views to its onViewClicked method. Each id is found under
 * one root view, failing at once if missing or of the wrong type, and the clickable views are kept
 * so unbind can remove their listeners. unbind clears fields and listeners and throws if called a
 * second time.
 */
package com.smart.shifang.activity;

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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class FaBuVodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private FaBuVodDetailActivity target;

  /**
   * Holds the news_digg view for unbind; the four view fields below do the same for their ids.
   */
  private View viewNewsDigg;

  private View viewNewsFav;

  private View viewCommentIcon;

  private View viewComment;

  private View viewNewsShare;

  @UiThread
  public FaBuVodDetailActivity_ViewBinding(FaBuVodDetailActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaBuVodDetailActivity_ViewBinding(final FaBuVodDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the layout lacks the id or has a view
    // of another class there.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // Here iv_back is found under id iv_back and checked as an ImageView.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // status_view is taken as a plain View, with no type check.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    // This view both fills a field and gets a listener, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    viewNewsDigg = view;
    // Debouncing ignores taps that arrive before the first one is handled; all five views share
    // onViewClicked, which tells them apart by id.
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
    // fl_comment_icon, tv_comment and news_share only get listeners; the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    viewCommentIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    viewNewsShare = view;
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
    FaBuVodDetailActivity target = this.target;
    // A repeated unbind fails loudly rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields, the player view among them, stops the activity from holding the views
    // after unbinding.
    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.status_view = null;
    target.news_digg = null;
    target.news_fav = null;

    // Removing each listener drops its reference to the activity.
    viewNewsDigg.setOnClickListener(null);
    viewNewsDigg = null;
    viewNewsFav.setOnClickListener(null);
    viewNewsFav = null;
    viewCommentIcon.setOnClickListener(null);
    viewCommentIcon = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewNewsShare.setOnClickListener(null);
    viewNewsShare = null;
  }
}
