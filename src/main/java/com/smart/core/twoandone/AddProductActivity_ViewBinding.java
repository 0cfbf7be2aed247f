/*
 * The binding for AddProductActivity stores the title, three text inputs and the list in the
 * activity's public fields. It wires the upload and back views to the activity's single
 * onViewClicked, which receives the tapped view. The two clickable views are kept in this
 * binding's own fields only so unbind can remove their listeners afterwards.
 * DebouncingOnClickListener drops a click that arrives before its reset has run on the main
 * thread, so a fast double tap calls onViewClicked once.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds AddProductActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  private View productUoloadView;

  private View backView;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // With no source view given, lookups run against the window's decor view, so setContentView
    // must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", EditText.class);
    target.product_time = Utils.findRequiredViewAsType(source, R.id.product_time, "field 'product_time'", EditText.class);
    target.product_des = Utils.findRequiredViewAsType(source, R.id.product_des, "field 'product_des'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_addproduct, "field 'recyclerView'", RecyclerView.class);
    // The string is only used in the error message when the view is missing; this view has a click
    // handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.product_uoload, "method 'onViewClicked'");
    productUoloadView = view;
    // Both listeners pass the tapped view on, and the activity tells upload from back by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.product_title = null;
    target.product_time = null;
    target.product_des = null;
    target.recyclerView = null;

    // The listeners reference the activity, so they are removed before the view references are
    // dropped.
    productUoloadView.setOnClickListener(null);
    productUoloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
