/*
 * Binds the activity's view fields by looking up each id under a root view, and sets them back to
 * null on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredView and findRequiredViewAsType fail with the quoted field name when an id is
 * missing or has the wrong type.
 */
package com.smart.core.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class TuWenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to detect a second unbind.
   */
  private TuWenDetailActivity target;

  @UiThread
  public TuWenDetailActivity_ViewBinding(TuWenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuWenDetailActivity_ViewBinding(TuWenDetailActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.tuwen_related = Utils.findRequiredViewAsType(source, R.id.tuwen_related, "field 'tuwen_related'", ImageView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.tuwen_live_zan = Utils.findRequiredViewAsType(source, R.id.tuwen_live_zan, "field 'tuwen_live_zan'", ImageView.class);
    target.tuwen_live_zancount = Utils.findRequiredViewAsType(source, R.id.tuwen_live_zancount, "field 'tuwen_live_zancount'", TextView.class);
    target.live_pre = Utils.findRequiredViewAsType(source, R.id.live_pre, "field 'live_pre'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuWenDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null releases the activity's references to its views; the activity
    // must not use them after unbind.
    target.mPlayerView = null;
    target.status_view = null;
    target.back = null;
    target.tuwen_related = null;
    target.my_turn = null;
    target.iv_share = null;
    target.mhsv = null;
    target.tuwen_live_zan = null;
    target.tuwen_live_zancount = null;
    target.live_pre = null;
  }
}
