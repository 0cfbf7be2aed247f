/*
 * Binds CloudNewYearIndexActivity's view fields and clicks to its inflated layout. The constructor
 * finds each required view by id and stores it in the activity's field. For seven clickable images
 * it installs a debouncing listener that forwards the clicked view to target.onViewClicked, so
 * that one method must tell the views apart by id. The clickable views are also kept in private
 * references, so unbind can later detach their listeners. unbind may run only once per binding: it
 * nulls the activity's fields and listeners, and a second call throws.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class CloudNewYearIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it is what makes a repeated unbind
   * detectable.
   */
  private CloudNewYearIndexActivity target;

  /**
   * These references exist only so unbind can remove each click listener; the activity's own
   * fields are cleared separately.
   */
  private View yearIndexTopBtnRef;
  private View yearIndexShoppingRef;
  private View newyear1Ref;
  private View newyear2Ref;
  private View newyear3Ref;
  private View guessRef;

  /**
   * The back button has no field on the activity, so this reference is the only handle used to
   * detach its listener.
   */
  private View yearBackRef;

  @UiThread
  public CloudNewYearIndexActivity_ViewBinding(CloudNewYearIndexActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudNewYearIndexActivity_ViewBinding(final CloudNewYearIndexActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view is not an
    // ImageView, instead of leaving a null field.
    target.yearIndexTop = Utils.findRequiredViewAsType(source, R.id.year_index_top, "field 'yearIndexTop'", ImageView.class);
    // The description string appears in the error if the view is missing; the view is looked up
    // once and then reused for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.year_index_top_btn, "field 'yearIndexTopBtn' and method 'onViewClicked'");
    target.yearIndexTopBtn = Utils.castView(view, R.id.year_index_top_btn, "field 'yearIndexTopBtn'", ImageView.class);
    yearIndexTopBtnRef = view;
    // The debouncing listener suppresses rapid repeat clicks; every clickable view routes to the
    // same onViewClicked, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_index_shopping, "field 'yearIndexShopping' and method 'onViewClicked'");
    target.yearIndexShopping = Utils.castView(view, R.id.year_index_shopping, "field 'yearIndexShopping'", ImageView.class);
    yearIndexShoppingRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_call, "field 'newyear1' and method 'onViewClicked'");
    target.newyear1 = Utils.castView(view, R.id.newyear_call, "field 'newyear1'", ImageView.class);
    newyear1Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_show, "field 'newyear2' and method 'onViewClicked'");
    target.newyear2 = Utils.castView(view, R.id.newyear_show, "field 'newyear2'", ImageView.class);
    newyear2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_happy, "field 'newyear3' and method 'onViewClicked'");
    target.newyear3 = Utils.castView(view, R.id.newyear_happy, "field 'newyear3'", ImageView.class);
    newyear3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess, "field 'guess' and method 'onViewClicked'");
    target.guess = Utils.castView(view, R.id.guess, "field 'guess'", ImageView.class);
    guessRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description text has no click handler, so it is bound only as a field.
    target.yearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'yearDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // The cast result is discarded; the call only checks that the back view really is an
    // ImageView.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackRef = view;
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
    CloudNewYearIndexActivity target = this.target;
    // The target is read into a local and cleared first, so a second unbind always hits this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its view references once the layout is gone.
    target.yearIndexTop = null;
    target.yearIndexTopBtn = null;
    target.yearIndexShopping = null;
    target.newyear1 = null;
    target.newyear2 = null;
    target.newyear3 = null;
    target.guess = null;
    target.yearDes = null;

    // Listeners are detached before each reference is dropped, so the anonymous listeners no
    // longer hold the target.
    yearIndexTopBtnRef.setOnClickListener(null);
    yearIndexTopBtnRef = null;
    yearIndexShoppingRef.setOnClickListener(null);
    yearIndexShoppingRef = null;
    newyear1Ref.setOnClickListener(null);
    newyear1Ref = null;
    newyear2Ref.setOnClickListener(null);
    newyear2Ref = null;
    newyear3Ref.setOnClickListener(null);
    newyear3Ref = null;
    guessRef.setOnClickListener(null);
    guessRef = null;
    yearBackRef.setOnClickListener(null);
    yearBackRef = null;
  }
}
