/*
 * Binds the interview-editing screen's views to an EditInterviewActivity, with the same ids as the
 * add screen. Debounced clicks on the upload and back views call onViewClicked(View). The title id
 * resolves through the imported butterknife.R, and the remaining ids name the app's R class in
 * full. Each required lookup throws on a missing or mistyped view. unbind may run once; it nulls
 * the seven activity fields and detaches both listeners.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

public class EditInterviewActivity_ViewBinding implements Unbinder {
  private EditInterviewActivity target;

  /**
   * Only these references reach the two clickable views, since the activity has no fields for
   * them, and unbind needs them to remove the listeners.
   */
  private View interviewUploadView;
  private View backView;

  @UiThread
  public EditInterviewActivity_ViewBinding(EditInterviewActivity target) {
    // Searches from the decor view, which holds the activity's layout only after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInterviewActivity_ViewBinding(final EditInterviewActivity target, View source) {
    this.target = target;

    View view;
    // R here is the imported butterknife.R, not the app's R used on the lines that follow.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.recycle_difficult = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.bmapView, "field 'mMapView'", MapView.class);
    target.interview_time = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_time, "field 'interview_time'", TextView.class);
    target.img_daka = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.img_daka, "field 'img_daka'", ImageView.class);
    target.img_text = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.img_text, "field 'img_text'", TextView.class);
    target.interview_tips = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_tips, "field 'interview_tips'", EditText.class);
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.interview_uoload, "method 'onViewClicked'");
    interviewUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Back and upload share one handler, so the activity must branch on the clicked id.
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.back, "method 'onViewClicked'");
    backView = view;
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
    EditInterviewActivity target = this.target;
    // The null target marks a cleared binding, so a second unbind throws instead of touching the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.recycle_difficult = null;
    target.mMapView = null;
    target.interview_time = null;
    target.img_daka = null;
    target.img_text = null;
    target.interview_tips = null;

    // Without this, the debouncing listeners would keep referencing the activity through the
    // captured target.
    interviewUploadView.setOnClickListener(null);
    interviewUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
