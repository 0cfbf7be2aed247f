/*
 * Connects the upload-video activity's views to its fields and to its click handler. The
 * constructor looks up each required view in the source tree and stores the image, input and two
 * text views into the activity's fields. It also attaches a debouncing click listener that
 * forwards to target.onViewClicked on four views. Those four views are kept in fields so that
 * unbind, called once after construction, can remove their listeners and clear the activity's view
 * references.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class YearUploadVideoActivity_ViewBinding implements Unbinder {
  private YearUploadVideoActivity target;

  private View view2131298369;

  private View view2131299460;

  private View view2131297158;

  private View view2131298399;

  @UiThread
  public YearUploadVideoActivity_ViewBinding(YearUploadVideoActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearUploadVideoActivity_ViewBinding(final YearUploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the quoted text names
    // the field or method in that error.
    Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_rule, "field 'videoRule' and method 'onViewClicked'");
    Utils.castView(view, R.id.video_rule, "field 'videoRule'", TextView.class);
    view2131298369 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once. All four listeners call the same
    // method, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_upload_img, "field 'addUploadImg' and method 'onViewClicked'");
    target.addUploadImg = Utils.castView(view, R.id.add_upload_img, "field 'addUploadImg'", ImageView.class);
    view2131299460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoUploadInput = Utils.findRequiredViewAsType(source, R.id.video_upload_input, "field 'videoUploadInput'", EditText.class);
    target.add_video_text = Utils.findRequiredViewAsType(source, R.id.add_video_text, "field 'add_video_text'", TextView.class);
    target.add_text = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'add_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "method 'onViewClicked'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_upload, "method 'onViewClicked'");
    view2131298399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YearUploadVideoActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addUploadImg = null;
    target.videoUploadInput = null;
    target.add_video_text = null;
    target.add_text = null;

    // Detaching each listener drops that listener's reference to the activity, so the views no
    // longer keep it reachable.
    view2131298369.setOnClickListener(null);
    view2131298369 = null;
    view2131299460.setOnClickListener(null);
    view2131299460 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131298399.setOnClickListener(null);
    view2131298399 = null;
  }
}
