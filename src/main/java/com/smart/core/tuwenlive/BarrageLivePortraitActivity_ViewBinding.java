/*
 * Binds the portrait live activity's fields to views found by id, and releases them again. It
 * binds the same views as the landscape binder plus right_view, which needs a matching id in this
 * layout. Construction looks up every field, either under the window's decor view or under a
 * supplied root. unbind() clears the stored target and then each field, and it can run only once
 * per binder.
 */
package com.smart.core.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

public class BarrageLivePortraitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads and clears it before touching any
   * field.
   */
  private BarrageLivePortraitActivity target;

  @UiThread
  public BarrageLivePortraitActivity_ViewBinding(BarrageLivePortraitActivity target) {
    // Delegates with the decor view, so setContentView must have run on the activity before this
    // binder is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarrageLivePortraitActivity_ViewBinding(BarrageLivePortraitActivity target, View source) {
    this.target = target;

    // Every lookup in this block is required: a missing id or, for the typed calls, a wrong view
    // class throws at once and names the quoted field. No field is left null after a successful
    // construction.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.mp_player_view, "field 'videoView'", IjkVideoView.class);
    target.msurfaceView = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msurfaceView'", mSurfaceView.class);
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    // back, bottom_view and right_view are untyped lookups, so any View subclass is accepted for
    // them.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.danmu_comment = Utils.findRequiredViewAsType(source, R.id.danmu_comment, "field 'danmu_comment'", ImageView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    target.tuwen_live_zan = Utils.findRequiredViewAsType(source, R.id.tuwen_live_zan, "field 'tuwen_live_zan'", ImageView.class);
    target.tuwen_live_zancount = Utils.findRequiredViewAsType(source, R.id.tuwen_live_zancount, "field 'tuwen_live_zancount'", TextView.class);
    target.danmu_on = Utils.findRequiredViewAsType(source, R.id.danmu_on, "field 'danmu_on'", ImageView.class);
    target.fadanmu = Utils.findRequiredViewAsType(source, R.id.fadanmu, "field 'fadanmu'", ImageView.class);
    target.fadanmu_text = Utils.findRequiredViewAsType(source, R.id.fadanmu_text, "field 'fadanmu_text'", TextView.class);
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
    // right_view is the one id this layout needs that the landscape binding does not look up.
    target.right_view = Utils.findRequiredView(source, R.id.right_view, "field 'right_view'");
    target.live_pre = Utils.findRequiredViewAsType(source, R.id.live_pre, "field 'live_pre'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageLivePortraitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind() hit the IllegalStateException above.
    this.target = null;

    target.videoView = null;
    target.msurfaceView = null;
    target.live_title = null;
    target.back = null;
    target.danmu_comment = null;
    target.live_share = null;
    target.tuwen_live_zan = null;
    target.tuwen_live_zancount = null;
    target.danmu_on = null;
    target.fadanmu = null;
    target.fadanmu_text = null;
    target.bottom_view = null;
    target.right_view = null;
    target.live_pre = null;
  }
}
