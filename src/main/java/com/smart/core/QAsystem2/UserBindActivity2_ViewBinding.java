/*
 * Connects UserBindActivity2's views and clicks. The constructor finds the three input views by id
 * and stores them in the activity's fields. It also gives the submit, back and search views click
 * listeners, and all three call onViewClicked, which switches on the view id. unbind reverses all
 * of this and can run only once.
 */
package com.smart.core.QAsystem2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class UserBindActivity2_ViewBinding implements Unbinder {
  private UserBindActivity2 target;

  /**
   * These are kept so that unbind can detach their listeners.
   */
  private View qaBindSubmitView;
  private View backView;
  private View qaBindSearchView;

  @UiThread
  public UserBindActivity2_ViewBinding(UserBindActivity2 target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindActivity2_ViewBinding(final UserBindActivity2 target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or has the wrong type; the quoted description
    // names the field in that error.
    target.qa_bind_company = Utils.findRequiredViewAsType(source, R.id.qa_bind_company, "field 'qa_bind_company'", TextView.class);
    target.qa_bind_phone = Utils.findRequiredViewAsType(source, R.id.qa_bind_phone, "field 'qa_bind_phone'", EditText.class);
    target.qa_bind_name = Utils.findRequiredViewAsType(source, R.id.qa_bind_name, "field 'qa_bind_name'", EditText.class);
    qaBindSubmitView = Utils.findRequiredView(source, R.id.qa_bind_submit, "method 'onViewClicked'");
    // The debouncing listener ignores a repeat click until the previous one is handled, so a
    // double tap on submit does not start two requests.
    qaBindSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    qaBindSearchView = Utils.findRequiredView(source, R.id.qa_bind_search, "method 'onViewClicked'");
    qaBindSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindActivity2 target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_bind_company = null;
    target.qa_bind_phone = null;
    target.qa_bind_name = null;

    // Removing the listeners stops the views from calling into an activity that is being
    // destroyed.
    qaBindSubmitView.setOnClickListener(null);
    qaBindSubmitView = null;
    backView.setOnClickListener(null);
    backView = null;
    qaBindSearchView.setOnClickListener(null);
    qaBindSearchView = null;
  }
}
