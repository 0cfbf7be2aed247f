/*
 * Wires a LivingFragment to its inflated view tree. The constructor looks up the player view, the
 * like and share buttons, the comment and like counters and the send-comment button by id, and
 * stores each one in the fragment's fields; unbind later clears them. Every lookup is required, so
 * a missing or wrongly typed view fails at bind time rather than showing up later as a null field.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LivingFragment_ViewBinding implements Unbinder {
  private LivingFragment target;

  @UiThread
  public LivingFragment_ViewBinding(LivingFragment target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.live_zan_btn = Utils.findRequiredViewAsType(source, R.id.live_zan_btn, "field 'live_zan_btn'", ImageView.class);
    target.live_share_btn = Utils.findRequiredViewAsType(source, R.id.live_share_btn, "field 'live_share_btn'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.live_send_comment_btn = Utils.findRequiredViewAsType(source, R.id.live_send_comment_btn, "field 'live_send_comment_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingFragment target = this.target;
    // unbind may succeed only once per binding; a second call finds target null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this object's reference to the fragment comes before the field clearing, so the
    // check above catches any repeat call.
    this.target = null;

    target.mPlayerView = null;
    target.live_zan_btn = null;
    target.live_share_btn = null;
    target.tv_comment_count = null;
    target.tv_zan_count = null;
    target.live_send_comment_btn = null;
  }
}
