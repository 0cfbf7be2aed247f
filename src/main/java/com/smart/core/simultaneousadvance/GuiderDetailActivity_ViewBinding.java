/*
 * Binds the views of the guider detail screen into fields of a GuiderDetailActivity and routes
 * clicks on six views to its onViewClicked method. The constructor looks up each view by id under
 * a root view and stores it in the activity, and it keeps the clickable views in its own fields.
 * unbind reverses both steps. The two calls pair up: bind once, then unbind once, and a repeated
 * unbind fails.
 */
package com.smart.core.simultaneousadvance;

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

public class GuiderDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private GuiderDetailActivity target;

  /**
   * This field and the View fields below are kept only so unbind can remove each view's click
   * listener.
   */
  private View guiderEditView;

  private View addTargetView;

  private View myTurnView;

  private View selectAllView;

  private View cancelView;

  private View backView;

  @UiThread
  public GuiderDetailActivity_ViewBinding(GuiderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are found anywhere in the
    // activity's window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiderDetailActivity_ViewBinding(final GuiderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, if the id is absent
    // under source or the view is not of the given class. A layout that drops one of these ids
    // therefore fails at bind time, not later as a null field.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.guider_icon = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_icon, "field 'guider_icon'", ImageView.class);
    target.guider_name = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_name, "field 'guider_name'", TextView.class);
    target.guider_sex = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_sex, "field 'guider_sex'", TextView.class);
    target.guider_company = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_company, "field 'guider_company'", TextView.class);
    target.guider_phone = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_phone, "field 'guider_phone'", TextView.class);
    target.guider_type = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.guider_type, "field 'guider_type'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A view that is both a field and clickable is first fetched as a plain View, so it can take a
    // listener, then cast for the field.
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.guider_edit, "field 'guider_edit' and method 'onViewClicked'");
    target.guider_edit = Utils.castView(view, com.smart.shifang.R.id.guider_edit, "field 'guider_edit'", ImageView.class);
    guiderEditView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the six views
    // apart by v's id. The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.add_target, "field 'add_target' and method 'onViewClicked'");
    target.add_target = Utils.castView(view, com.smart.shifang.R.id.add_target, "field 'add_target'", ImageView.class);
    addTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.centercycle = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.news_center, "field 'centercycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.my_turn, "field 'my_turn' and method 'onViewClicked'");
    target.my_turn = Utils.castView(view, com.smart.shifang.R.id.my_turn, "field 'my_turn'", TextView.class);
    myTurnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.guider_select_all, "field 'guider_select_all' and method 'onViewClicked'");
    target.guider_select_all = Utils.castView(view, com.smart.shifang.R.id.guider_select_all, "field 'guider_select_all'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.guider_cancel, "field 'guider_cancel' and method 'onViewClicked'");
    target.guider_cancel = Utils.castView(view, com.smart.shifang.R.id.guider_cancel, "field 'guider_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.back, "method 'onViewClicked'");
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
    GuiderDetailActivity target = this.target;
    // The first call nulls target, so a repeat throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.guider_icon = null;
    target.guider_name = null;
    target.guider_sex = null;
    target.guider_company = null;
    target.guider_phone = null;
    target.guider_type = null;
    target.mRecyclerView = null;
    target.guider_edit = null;
    target.add_target = null;
    target.centercycle = null;
    target.my_turn = null;
    target.guider_select_all = null;
    target.guider_cancel = null;

    // Each listener captures the activity, so detaching it drops the view's reference back to that
    // activity.
    guiderEditView.setOnClickListener(null);
    guiderEditView = null;
    addTargetView.setOnClickListener(null);
    addTargetView = null;
    myTurnView.setOnClickListener(null);
    myTurnView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
