/*
 * Butter Knife binding for VodDetailActivity. One constructor fills eight view fields and attaches
 * click handlers to five views, and every handler calls the activity's onViewClicked with the
 * tapped view; unbind undoes both. The five clickable views are also kept in private fields, so
 * unbind can remove their listeners even for the three views that have no activity field. Call
 * unbind at most once.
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

/**
 * Binds the views of VodDetailActivity to its fields and routes the clicks to its handlers,
 * and clears them again in unbind().
 */
public class VodDetailActivity_ViewBinding implements Unbinder {
  private VodDetailActivity target;

  /**
   * Held only so unbind can detach listeners. The activity keeps its own reference to news_digg
   * and news_fav but none to news_share, tv_comment or fl_comment_icon.
   */
  private View view_news_digg;

  private View view_news_fav;

  private View view_news_share;

  private View view_tv_comment;

  private View view_fl_comment_icon;

  @UiThread
  public VodDetailActivity_ViewBinding(VodDetailActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast into the activity's field
    // where there is one, stored for unbind and given a listener.
    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    view_news_digg = view;
    // All five listeners call the same onViewClicked, which receives the tapped view to tell them
    // apart. DebouncingOnClickListener ignores further clicks on bound views until the main looper
    // has run again after this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    view_news_fav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // news_share, tv_comment and fl_comment_icon only get a listener; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    view_news_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    view_tv_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    view_fl_comment_icon = view;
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
    VodDetailActivity target = this.target;
    // Throws if unbind already ran, which also keeps the listener fields below from being used
    // after they have been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.iv_back = null;
    target.status_view = null;
    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer call into it.
    view_news_digg.setOnClickListener(null);
    view_news_digg = null;
    view_news_fav.setOnClickListener(null);
    view_news_fav = null;
    view_news_share.setOnClickListener(null);
    view_news_share = null;
    view_tv_comment.setOnClickListener(null);
    view_tv_comment = null;
    view_fl_comment_icon.setOnClickListener(null);
    view_fl_comment_icon = null;
  }
}
