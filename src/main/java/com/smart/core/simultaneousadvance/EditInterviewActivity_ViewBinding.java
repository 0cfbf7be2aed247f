/*
 * Binds the views of the EditInterviewActivity layout to its fields: a title, two RecyclerViews,
 * the time text, four EditTexts, and the task title with its delete icon. Four views (the task
 * title, its delete icon, upload and back) forward clicks to the activity's onViewClicked(View),
 * which tells them apart by view id. Construction resolves every view up front and throws if one
 * is missing or is not the expected type. unbind() undoes both halves by nulling the activity
 * fields and detaching the four listeners, and it can run only once.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class EditInterviewActivity_ViewBinding implements Unbinder {
  private EditInterviewActivity target;

  private View interviewTaskTitleView;

  private View interviewTaskTitleDeleteView;

  private View interviewUploadView;

  private View backView;

  @UiThread
  public EditInterviewActivity_ViewBinding(EditInterviewActivity target) {
    // Searches the window's decor view, so all ids below must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInterviewActivity_ViewBinding(final EditInterviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.recycle_difficult = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
    target.recycle_step = Utils.findRequiredViewAsType(source, R.id.recycle_step, "field 'recycle_step'", RecyclerView.class);
    // The view with id interview_task_title is stored in the field named interview_title; the
    // description string names that field so a failed lookup reports it.
    view = Utils.findRequiredView(source, R.id.interview_task_title, "field 'interview_title' and method 'onViewClicked'");
    target.interview_title = Utils.castView(view, R.id.interview_task_title, "field 'interview_title'", TextView.class);
    interviewTaskTitleView = view;
    // The debouncing listener ignores clicks that arrive before its reset runs on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.interview_time = Utils.findRequiredViewAsType(source, R.id.interview_time, "field 'interview_time'", TextView.class);
    target.interview_difficult = Utils.findRequiredViewAsType(source, R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
    target.interview_step = Utils.findRequiredViewAsType(source, R.id.interview_step, "field 'interview_step'", EditText.class);
    target.interview_feedback = Utils.findRequiredViewAsType(source, R.id.interview_feedback, "field 'interview_feedback'", EditText.class);
    target.interview_tips = Utils.findRequiredViewAsType(source, R.id.interview_tips, "field 'interview_tips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.interview_task_title_delete, "field 'interview_task_title_delete' and method 'onViewClicked'");
    target.interview_task_title_delete = Utils.castView(view, R.id.interview_task_title_delete, "field 'interview_task_title_delete'", ImageView.class);
    interviewTaskTitleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The upload and back views are click-only; they are kept in private fields solely so unbind()
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.interview_uoload, "method 'onViewClicked'");
    interviewUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    EditInterviewActivity target = this.target;
    // Nulling this.target after the check turns a second unbind() into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.recycle_difficult = null;
    target.recycle_step = null;
    target.interview_title = null;
    target.interview_time = null;
    target.interview_difficult = null;
    target.interview_step = null;
    target.interview_feedback = null;
    target.interview_tips = null;
    target.interview_task_title_delete = null;

    // The constructor assigns all four saved views, so each is non-null here on the first unbind.
    interviewTaskTitleView.setOnClickListener(null);
    interviewTaskTitleView = null;
    interviewTaskTitleDeleteView.setOnClickListener(null);
    interviewTaskTitleDeleteView = null;
    interviewUploadView.setOnClickListener(null);
    interviewUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
