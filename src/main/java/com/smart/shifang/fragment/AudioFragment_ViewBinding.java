/*
 * Binds AudioFragment's playback views by id from the inflated root view and clears them again in
 * unbind(). Each lookup throws if its id is missing or the view has the wrong class, so the layout
 * must also contain the previous and next buttons even though the fragment has no fields for them.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.MusicButton;
import com.smart.shifang.R;

import general.smart.uicompotent.widget.Slider;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.radio_play_curret_time, "field 'mCurrentTime'", TextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.mp_bar_progress, "field 'mSlider'", Slider.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.radio_play_total_time, "field 'mDuration'", TextView.class);
    // Required views without a matching field in the target
    ImageView prevBtn = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'mPrevBtn'", ImageView.class);
    target.mPlayPauseBtn = Utils.findRequiredViewAsType(source, R.id.radio_play_pause, "field 'mPlayPauseBtn'", CheckBox.class);
    // Like prevBtn above, this lookup only enforces that the view exists; the local reference is
    // then dropped.
    ImageView nextBtn = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'mNextBtn'", ImageView.class);
    target.radioPicture = Utils.findRequiredViewAsType(source, R.id.radio_picture, "field 'radioPicture'", MusicButton.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'tvRadioName'", TextView.class);
    target.live_replay = Utils.findRequiredViewAsType(source, R.id.live_replay, "field 'live_replay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields set in the constructor are cleared; the two unstored buttons need
    // nothing.
    target.mCurrentTime = null;
    target.mSlider = null;
    target.mDuration = null;
    target.mPlayPauseBtn = null;
    target.radioPicture = null;
    target.tvRadioName = null;
    target.live_replay = null;
  }
}
