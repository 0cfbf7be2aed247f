/*
 * Binds XWMNewsDetailActivity's content frame, comment list, comment count, back view, and like
 * and favourite icons. It routes clicks on five views to the activity's onViewClicked(View). The
 * clicked views are kept in fields so that unbind can remove their listeners. unbind nulls the six
 * activity fields, detaches the five listeners and throws IllegalStateException if it is called
 * twice.
 */
package com.smart.core.xwmcenter;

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
 * Butter Knife binding of XWMNewsDetailActivity, written by hand in the generated form.
 */
public class XWMNewsDetailActivity_ViewBinding implements Unbinder {
  private XWMNewsDetailActivity target;
  private View viewfl_comment_icon;
  private View viewtv_comment;
  private View viewnews_share;
  private View viewnews_digg;
  private View viewnews_fav;

  @UiThread
  public XWMNewsDetailActivity_ViewBinding(XWMNewsDetailActivity target) {
    // The decor view is the lookup root, so every id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMNewsDetailActivity_ViewBinding(final XWMNewsDetailActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // back is bound as a plain View, so its widget type is free.
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.news_digg = Utils.findRequiredViewAsType(source, R.id.news_digg, "field 'news_digg'", ImageView.class);
    target.news_fav = Utils.findRequiredViewAsType(source, R.id.news_fav, "field 'news_fav'", ImageView.class);
    // The description names the method, so a missing id reports which click binding failed.
    View viewfl_comment_icon_ = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    viewfl_comment_icon = viewfl_comment_icon_;
    // The listener captures the final target. DebouncingOnClickListener drops further taps until
    // the main thread runs the task it posts after a click, so a quick double tap calls
    // onViewClicked once. The flag is shared by all such listeners, so a tap on one of these views
    // also blocks the others for that moment.
    viewfl_comment_icon_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewtv_comment_ = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewtv_comment = viewtv_comment_;
    viewtv_comment_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewnews_share_ = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    viewnews_share = viewnews_share_;
    viewnews_share_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // news_digg and news_fav are each looked up twice, once as ImageView fields and once as click
    // targets, and both lookups return the same view.
    View viewnews_digg_ = Utils.findRequiredView(source, R.id.news_digg, "method 'onViewClicked'");
    viewnews_digg = viewnews_digg_;
    viewnews_digg_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewnews_fav_ = Utils.findRequiredView(source, R.id.news_fav, "method 'onViewClicked'");
    viewnews_fav = viewnews_fav_;
    viewnews_fav_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.iv_back = null;
    target.news_digg = null;
    target.news_fav = null;

    // Removing the listeners drops the views' references to the activity that the listeners
    // captured; the view fields are nulled afterwards.
    viewfl_comment_icon.setOnClickListener(null);
    viewfl_comment_icon = null;
    viewtv_comment.setOnClickListener(null);
    viewtv_comment = null;
    viewnews_share.setOnClickListener(null);
    viewnews_share = null;
    viewnews_digg.setOnClickListener(null);
    viewnews_digg = null;
    viewnews_fav.setOnClickListener(null);
    viewnews_fav = null;
  }
}
