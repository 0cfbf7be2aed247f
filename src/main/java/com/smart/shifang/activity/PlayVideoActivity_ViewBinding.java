/*
 * Looks up the back view, the VideoView and the ProgressBar of PlayVideoActivity by id and writes
 * them into the activity's public fields, which unbind() nulls again. The activity's layout must
 * already be set, because a required view missing from it makes ButterKnife throw, with the quoted
 * field description in the message.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of PlayVideoActivity to its fields,
 * and clears them again in unbind().
 */
public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // With no source view given, the window's decor view is searched, since it holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.play_video_view, "field 'mVideoView'", VideoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.play_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind() fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mVideoView = null;
    target.mProgress = null;
  }
}
