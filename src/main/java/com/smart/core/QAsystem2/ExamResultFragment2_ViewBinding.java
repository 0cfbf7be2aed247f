/*
 * Looks up the result fragment's ten views by resource id and assigns them to its public fields,
 * then clears those fields on unbind. No click listeners are bound here; the points button gets
 * its listener in the fragment's finishCreateView.
 */
package com.smart.core.QAsystem2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ExamResultFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private ExamResultFragment2 target;

  @UiThread
  public ExamResultFragment2_ViewBinding(ExamResultFragment2 target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the layout lacks the id or the
    // view is of another type, so a mismatched layout fails as soon as the view is bound.
    target.qa_result_time = Utils.findRequiredViewAsType(source, R.id.qa_result_time, "field 'qa_result_time'", TextView.class);
    target.qa_result_starttime = Utils.findRequiredViewAsType(source, R.id.qa_result_starttime, "field 'qa_result_starttime'", TextView.class);
    target.qa_result_overtime = Utils.findRequiredViewAsType(source, R.id.qa_result_overtime, "field 'qa_result_overtime'", TextView.class);
    target.qa_result_durtime = Utils.findRequiredViewAsType(source, R.id.qa_result_durtime, "field 'qa_result_durtime'", TextView.class);
    target.qa_result_result = Utils.findRequiredViewAsType(source, R.id.qa_result_result, "field 'qa_result_result'", TextView.class);
    target.qa_result_total = Utils.findRequiredViewAsType(source, R.id.qa_result_total, "field 'qa_result_total'", TextView.class);
    target.qa_result_right = Utils.findRequiredViewAsType(source, R.id.qa_result_right, "field 'qa_result_right'", TextView.class);
    target.qa_result_error = Utils.findRequiredViewAsType(source, R.id.qa_result_error, "field 'qa_result_error'", TextView.class);
    target.qa_result_recycler = Utils.findRequiredViewAsType(source, R.id.qa_result_recycler, "field 'qa_result_recycler'", RecyclerView.class);
    target.my_points = Utils.findRequiredViewAsType(source, R.id.my_points, "field 'my_points'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultFragment2 target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment drop its references to the destroyed view
    // hierarchy.
    target.qa_result_time = null;
    target.qa_result_starttime = null;
    target.qa_result_overtime = null;
    target.qa_result_durtime = null;
    target.qa_result_result = null;
    target.qa_result_total = null;
    target.qa_result_right = null;
    target.qa_result_error = null;
    target.qa_result_recycler = null;
    target.my_points = null;
  }
}
