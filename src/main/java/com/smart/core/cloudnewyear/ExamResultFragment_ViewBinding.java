/*
 * Binds ExamResultFragment's annotated fields to views inside the given fragment layout root. The
 * constructor looks up ten required views by id and type, failing with the field's name if one is
 * missing or of the wrong type. unbind nulls all of them once the fragment's view is gone and
 * throws if it is called a second time. No click listeners are attached here; the fragment sets up
 * its own adapter and item clicks.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ExamResultFragment_ViewBinding implements Unbinder {
  private ExamResultFragment target;

  @UiThread
  public ExamResultFragment_ViewBinding(ExamResultFragment target, View source) {
    // The target is kept until unbind so the fields can be cleared later.
    this.target = target;

    target.qa_result_time = Utils.findRequiredViewAsType(source, R.id.qa_result_time, "field 'qa_result_time'", TextView.class);
    target.qa_result_starttime = Utils.findRequiredViewAsType(source, R.id.qa_result_starttime, "field 'qa_result_starttime'", TextView.class);
    target.qa_result_overtime = Utils.findRequiredViewAsType(source, R.id.qa_result_overtime, "field 'qa_result_overtime'", TextView.class);
    target.qa_result_durtime = Utils.findRequiredViewAsType(source, R.id.qa_result_durtime, "field 'qa_result_durtime'", TextView.class);
    target.qa_result_result = Utils.findRequiredViewAsType(source, R.id.qa_result_result, "field 'qa_result_result'", TextView.class);
    target.qa_result_total = Utils.findRequiredViewAsType(source, R.id.qa_result_total, "field 'qa_result_total'", TextView.class);
    target.qa_result_right = Utils.findRequiredViewAsType(source, R.id.qa_result_right, "field 'qa_result_right'", TextView.class);
    target.qa_result_error = Utils.findRequiredViewAsType(source, R.id.qa_result_error, "field 'qa_result_error'", TextView.class);
    target.qa_result_recycler = Utils.findRequiredViewAsType(source, R.id.qa_result_recycler, "field 'qa_result_recycler'", RecyclerView.class);
    target.happiness_tips = Utils.findRequiredViewAsType(source, R.id.happiness_tips, "field 'happiness_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultFragment target = this.target;
    // Clearing the target first means any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment does not hold its destroyed layout.
    target.qa_result_time = null;
    target.qa_result_starttime = null;
    target.qa_result_overtime = null;
    target.qa_result_durtime = null;
    target.qa_result_result = null;
    target.qa_result_total = null;
    target.qa_result_right = null;
    target.qa_result_error = null;
    target.qa_result_recycler = null;
    target.happiness_tips = null;
  }
}
