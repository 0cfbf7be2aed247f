/*
 * Looks up the eight views that AudioDetailActivity uses for its player screen and stores them in
 * its fields; no listeners are set here, since the activity attaches its own click and seek
 * listeners in initViews.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of AudioDetailActivity to its fields,
 * and clears them again in unbind().
 */
public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // The decor view is the lookup root, so the content layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.audio_title = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audio_title'", TextView.class);
    target.audio_time = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audio_time'", TextView.class);
    target.audio_img = Utils.findRequiredViewAsType(source, R.id.audio_img, "field 'audio_img'", ImageView.class);
    target.audio_play = Utils.findRequiredViewAsType(source, R.id.audio_play, "field 'audio_play'", ImageView.class);
    // findRequiredViewAsType checks the view's class and fails with the field description if the
    // id holds something other than a SeekBar.
    target.audio_seekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audio_seekbar'", SeekBar.class);
    target.audio_progress_text = Utils.findRequiredViewAsType(source, R.id.audio_progress_text, "field 'audio_progress_text'", TextView.class);
    target.audio_content = Utils.findRequiredViewAsType(source, R.id.audio_content, "field 'audio_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // Fails on a second call, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.audio_title = null;
    target.audio_time = null;
    target.audio_img = null;
    target.audio_play = null;
    target.audio_seekbar = null;
    target.audio_progress_text = null;
    target.audio_content = null;
  }
}
