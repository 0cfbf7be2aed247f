/*
 * Binds a HelperDetailActivity's fields to views found under a root view and sends clicks on the
 * add-target and back views to its onViewClicked. unbind reverses this once and then clears
 * target.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelperDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value makes a second unbind call throw.
   */
  private HelperDetailActivity target;

  /**
   * Kept only so unbind can remove these views' click listeners.
   */
  private View addTargetView;

  private View backView;

  @UiThread
  public HelperDetailActivity_ViewBinding(HelperDetailActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperDetailActivity_ViewBinding(final HelperDetailActivity target, View source) {
    this.target = target;

    View view;
    // the title view is only looked up, not kept
    Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    // A missing id, or a view of another class, makes the lookup fail and names the field in the
    // error message.
    target.support_icon = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_name, "field 'support_name'", TextView.class);
    target.support_sex = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_sex, "field 'support_sex'", TextView.class);
    target.support_zzmm = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_zzmm, "field 'support_zzmm'", TextView.class);
    target.support_job = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_job, "field 'support_job'", TextView.class);
    target.support_company = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_company, "field 'support_company'", TextView.class);
    target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_certcode, "field 'support_certcode'", TextView.class);
    target.support_address = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_address, "field 'support_address'", TextView.class);
    // This binds the list view, which initRecyclerView configures, so binding must finish before
    // initRecyclerView runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.add_target, "method 'onViewClicked'");
    addTargetView = view;
    // Both clickables call the same handler, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later access to them, such as a late
    // network callback, would see null.
    target.support_icon = null;
    target.support_name = null;
    target.support_sex = null;
    target.support_zzmm = null;
    target.support_job = null;
    target.support_company = null;
    target.support_certcode = null;
    target.support_address = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity.
    addTargetView.setOnClickListener(null);
    addTargetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
