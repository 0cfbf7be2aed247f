/*
 * Looks up the exam info fragment's views by resource id, assigns them to its fields and routes
 * the start button's clicks to onViewClicked; unbind reverses both.
 */
package com.smart.core.QAsystem2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ExamInfoFragment2_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it is null after unbinding.
   */
  private ExamInfoFragment2 target;

  private View qaInfoStartView;

  @UiThread
  public ExamInfoFragment2_ViewBinding(final ExamInfoFragment2 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type.
    target.qa_info_img = Utils.findRequiredViewAsType(source, R.id.qa_info_img, "field 'qa_info_img'", ImageView.class);
    target.qa_info_title = Utils.findRequiredViewAsType(source, R.id.qa_info_title, "field 'qa_info_title'", TextView.class);
    target.qa_info_des = Utils.findRequiredViewAsType(source, R.id.qa_info_des, "field 'qa_info_des'", TextView.class);
    target.qa_info_duration = Utils.findRequiredViewAsType(source, R.id.qa_info_duration, "field 'qa_info_duration'", TextView.class);
    target.qa_info_endtime = Utils.findRequiredViewAsType(source, R.id.qa_info_endtime, "field 'qa_info_endtime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qa_info_start, "method 'onViewClicked'");
    qaInfoStartView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamInfoFragment2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_info_img = null;
    target.qa_info_title = null;
    target.qa_info_des = null;
    target.qa_info_duration = null;
    target.qa_info_endtime = null;

    // Removing the listener also drops its reference to the fragment, along with the view.
    qaInfoStartView.setOnClickListener(null);
    qaInfoStartView = null;
  }
}
