/*
 * Wires the views of the vote detail screen into VoteDetailActivity's fields and sends clicks on
 * the image, back, share and vote-button views to the activity's single onViewClicked handler. The
 * constructor looks each id up under a source view, which defaults to the window's decor view. It
 * keeps the four clicked views in its own fields so unbind can detach their listeners. unbind must
 * run only once after binding: it nulls the activity's view fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.smart.core.vote;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  private VoteDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's vote_img field holds the same view
   * cast to ImageView.
   */
  private View viewVoteImg;

  private View viewBack;

  private View viewVoteShare;

  private View viewVoteBtn;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // The whole window's decor view is the lookup root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.vote_count = Utils.findRequiredViewAsType(source, R.id.vote_count, "field 'vote_count'", TextView.class);
    target.vote_title = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'vote_title'", TextView.class);
    // vote_img is both a field and a click target, so it is found once untyped, then cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.vote_img, "field 'vote_img' and method 'onViewClicked'");
    target.vote_img = Utils.castView(view, R.id.vote_img, "field 'vote_img'", ImageView.class);
    viewVoteImg = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.vote_web, "field 'mWebView'", WebView.class);
    target.vote_des = Utils.findRequiredViewAsType(source, R.id.vote_des, "field 'vote_des'", TextView.class);
    target.root_lin = Utils.findRequiredViewAsType(source, R.id.root_lin, "field 'root_lin'", LinearLayout.class);
    // These five are bound as plain View, with no type check.
    target.main_title = Utils.findRequiredView(source, R.id.main_title, "field 'main_title'");
    target.vote_line = Utils.findRequiredView(source, R.id.vote_line, "field 'vote_line'");
    target.linear_count = Utils.findRequiredView(source, R.id.linear_count, "field 'linear_count'");
    target.vote_line2 = Utils.findRequiredView(source, R.id.vote_line2, "field 'vote_line2'");
    target.linear_btn = Utils.findRequiredView(source, R.id.linear_btn, "field 'linear_btn'");
    target.vote_limit_time = Utils.findRequiredViewAsType(source, R.id.vote_limit_time, "field 'vote_limit_time'", TimerTextView.class);
    target.vote_audio = Utils.findRequiredViewAsType(source, R.id.vote_audio, "field 'vote_audio'", VoiceView.class);
    // back, vote_share and vote_btn have no activity field; only this binding keeps them, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_share, "method 'onViewClicked'");
    viewVoteShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_btn, "method 'onViewClicked'");
    viewVoteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vote_count = null;
    target.vote_title = null;
    target.vote_img = null;
    target.mPlayerView = null;
    target.mWebView = null;
    target.vote_des = null;
    target.root_lin = null;
    target.main_title = null;
    target.vote_line = null;
    target.linear_count = null;
    target.vote_line2 = null;
    target.linear_btn = null;
    target.vote_limit_time = null;
    target.vote_audio = null;

    // The anonymous listeners reference target, so removing them stops the views from holding the
    // activity.
    viewVoteImg.setOnClickListener(null);
    viewVoteImg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVoteShare.setOnClickListener(null);
    viewVoteShare = null;
    viewVoteBtn.setOnClickListener(null);
    viewVoteBtn = null;
  }
}
