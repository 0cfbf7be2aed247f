/*
 * Connects Smallvideo's view fields to views in its layout and releases them again. The
 * constructor looks up each field's view by id, by default under the activity's window decor view.
 * unbind sets those fields back to null. A binding can be released only once, because a second
 * unbind throws.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

public class Smallvideo_ViewBinding implements Unbinder {
  private Smallvideo target;

  @UiThread
  public Smallvideo_ViewBinding(Smallvideo target) {
    // Using the window's decor view as the search root means the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Smallvideo_ViewBinding(Smallvideo target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout change shows up at bind time rather than at first use.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mp_player_view, "field 'mVideoView'", IjkVideoView.class);
    target.smallvideo_close = Utils.findRequiredViewAsType(source, R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
    target.smallvideo_write = Utils.findRequiredViewAsType(source, R.id.smallvideo_write, "field 'smallvideo_write'", ImageView.class);
    target.smallvideo_des = Utils.findRequiredViewAsType(source, R.id.smallvideo_des, "field 'smallvideo_des'", TextView.class);
    target.smallvideo_icon = Utils.findRequiredViewAsType(source, R.id.smallvideo_icon, "field 'smallvideo_icon'", ImageView.class);
    target.smallvideo_username = Utils.findRequiredViewAsType(source, R.id.smallvideo_username, "field 'smallvideo_username'", TextView.class);
    target.smallvideo_zan = Utils.findRequiredViewAsType(source, R.id.smallvideo_zan, "field 'smallvideo_zan'", ImageView.class);
    target.smallvideo_zannumber = Utils.findRequiredViewAsType(source, R.id.smallvideo_zannumber, "field 'smallvideo_zannumber'", TextView.class);
    target.smallvideo_commit = Utils.findRequiredViewAsType(source, R.id.smallvideo_commit, "field 'smallvideo_commit'", ImageView.class);
    target.smallvideo_commitnumber = Utils.findRequiredViewAsType(source, R.id.smallvideo_commitnumber, "field 'smallvideo_commitnumber'", TextView.class);
    target.smallvideo_share = Utils.findRequiredViewAsType(source, R.id.smallvideo_share, "field 'smallvideo_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Smallvideo target = this.target;
    // Setting target to null just after this check makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.mVideoView = null;
    target.smallvideo_close = null;
    target.smallvideo_write = null;
    target.smallvideo_des = null;
    target.smallvideo_icon = null;
    target.smallvideo_username = null;
    target.smallvideo_zan = null;
    target.smallvideo_zannumber = null;
    target.smallvideo_commit = null;
    target.smallvideo_commitnumber = null;
    target.smallvideo_share = null;
  }
}
