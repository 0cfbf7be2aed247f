/*
 * Connects MyUploadVideoActivity's view fields and its back button to the layout. The constructor
 * looks each view up in source, writes it into the activity's public fields and routes back clicks
 * to onViewClicked; unbind clears those fields and the listener.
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
 * Binds the title, the video grid and its empty text of MyUploadVideoActivity and the back
 * button's click; unbind undoes all of it.
 */
public class MyUploadVideoActivity_ViewBinding implements Unbinder {
  private MyUploadVideoActivity target;

  private View yearBackView;

  @UiThread
  public MyUploadVideoActivity_ViewBinding(MyUploadVideoActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadVideoActivity_ViewBinding(final MyUploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.myVideoRecycle = Utils.findRequiredViewAsType(source, R.id.my_video_recycle, "field 'myVideoRecycle'", RecyclerView.class);
    target.myVideoEmpty = Utils.findRequiredViewAsType(source, R.id.my_video_empty, "field 'myVideoEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // Only checks that the back view is an ImageView; the result is not stored, since the activity
    // has no field for it.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    // The debouncing listener drops a second tap that arrives in the same frame as the first, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadVideoActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.myVideoRecycle = null;
    target.myVideoEmpty = null;

    yearBackView.setOnClickListener(null);
    yearBackView = null;
  }
}
