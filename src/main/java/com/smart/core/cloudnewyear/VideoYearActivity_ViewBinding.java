/*
 * Implements ButterKnife's Unbinder for VideoYearActivity. The constructor writes the two view
 * fields into the target and installs debounced click listeners that all forward to onViewClicked,
 * keeping each clicked view in a field. unbind reverses these steps in the same order.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the title and the video grid of VideoYearActivity and sends clicks on the back, upload and
 * "my videos" buttons to onViewClicked; unbind undoes all of it.
 */
public class VideoYearActivity_ViewBinding implements Unbinder {
  private VideoYearActivity target;

  private View yearBackView;

  private View videoUploadView;

  private View myVideoView;

  @UiThread
  public VideoYearActivity_ViewBinding(VideoYearActivity target) {
    // Without a given root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoYearActivity_ViewBinding(final VideoYearActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type makes ButterKnife throw here, naming the field in the
    // message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.videoRecycle = Utils.findRequiredViewAsType(source, R.id.video_year_recycle, "field 'videoRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // Checks only that year_back is an ImageView; the result is not kept.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_upload_btn, "method 'onViewClicked'");
    videoUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video, "method 'onViewClicked'");
    myVideoView = view;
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
    VideoYearActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.videoRecycle = null;

    // Clearing the listeners drops their references to the activity.
    yearBackView.setOnClickListener(null);
    yearBackView = null;
    videoUploadView.setOnClickListener(null);
    videoUploadView = null;
    myVideoView.setOnClickListener(null);
    myVideoView = null;
  }
}
