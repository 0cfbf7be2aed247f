/*
 * Connects the EditTaskActivity form views (title, description, the two time views, count, the
 * type RadioGroup and the header title) to the activity's fields, and sends clicks on upload and
 * back to onViewClicked(View). Every lookup is required and typed, so a layout without one of
 * these ids fails at construction. unbind() clears the seven fields and both listeners, and it
 * throws on a second call.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class EditTaskActivity_ViewBinding implements Unbinder {
  private EditTaskActivity target;

  private View taskUploadView;

  private View backView;

  @UiThread
  public EditTaskActivity_ViewBinding(EditTaskActivity target) {
    // Searches the window's decor view, so the ids must be in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTaskActivity_ViewBinding(final EditTaskActivity target, View source) {
    this.target = target;

    View view;
    target.task_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'task_title'", EditText.class);
    target.task_detail = Utils.findRequiredViewAsType(source, R.id.task_detail, "field 'task_detail'", EditText.class);
    target.task_push_time = Utils.findRequiredViewAsType(source, R.id.task_push_time, "field 'task_push_time'", TextView.class);
    target.task_finish_time = Utils.findRequiredViewAsType(source, R.id.task_finish_time, "field 'task_finish_time'", TextView.class);
    target.task_count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'task_count'", EditText.class);
    // The group with id rg_1 fills radioGrouptype; EditTaskActivity.initViews later renumbers its
    // children.
    target.radioGrouptype = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'radioGrouptype'", RadioGroup.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    // Upload and back are click-only views, kept here so unbind() can remove their listeners.
    view = Utils.findRequiredView(source, R.id.task_uoload, "method 'onViewClicked'");
    taskUploadView = view;
    // The debouncing listener ignores clicks that arrive before its main-thread reset, so one
    // upload tap reaches onViewClicked once.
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
    EditTaskActivity target = this.target;
    // Nulling this.target first makes any repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_title = null;
    target.task_detail = null;
    target.task_push_time = null;
    target.task_finish_time = null;
    target.task_count = null;
    target.radioGrouptype = null;
    target.titleview = null;

    taskUploadView.setOnClickListener(null);
    taskUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
