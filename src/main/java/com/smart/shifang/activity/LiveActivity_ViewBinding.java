/*
 * Finds LiveActivity's back view, title, video player, channel strip and comment view by id under
 * a root view and stores them in the activity's public fields, which initViews then uses. unbind
 * nulls all of them and throws if called a second time. No listeners are attached here, because
 * LiveActivity sets its own.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;
import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * Binds the views of LiveActivity to its fields,
 * and clears them again in unbind().
 */
public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.live_channels = Utils.findRequiredViewAsType(source, R.id.live_channels, "field 'live_channels'", RecyclerView.class);
    // tv_comment is kept as a plain View because the activity only needs it to hold a click
    // listener.
    target.tv_comment = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mPlayerView = null;
    target.live_channels = null;
    target.tv_comment = null;
  }
}
