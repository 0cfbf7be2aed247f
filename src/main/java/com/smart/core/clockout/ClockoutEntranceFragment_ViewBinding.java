/*
 * Binds the entry fragment's description, image and status text to a ClockoutEntranceFragment, and
 * routes debounced clicks on the status text to its onViewClicked(View). The lookups are required,
 * so binding throws if the inflated layout lacks any of these ids. unbind nulls the three fields
 * and removes the listener, and it throws if called a second time.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ClockoutEntranceFragment_ViewBinding implements Unbinder {
  private ClockoutEntranceFragment target;

  /**
   * Kept only so unbind can remove the click listener, which holds the fragment through the
   * captured target.
   */
  private View peopleentranceTextView;

  @UiThread
  public ClockoutEntranceFragment_ViewBinding(final ClockoutEntranceFragment target, View source) {
    this.target = target;

    View view;
    target.peopleentrance_des = Utils.findRequiredViewAsType(source, R.id.peopleentrance_des, "field 'peopleentrance_des'", TextView.class);
    target.povertyhelper = Utils.findRequiredViewAsType(source, R.id.povertyhelper, "field 'povertyhelper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.peopleentrance_text, "field 'peopleentrance_text' and method 'onViewClicked'");
    target.peopleentrance_text = Utils.castView(view, R.id.peopleentrance_text, "field 'peopleentrance_text'", TextView.class);
    peopleentranceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockoutEntranceFragment target = this.target;
    // A repeated unbind fails here with an explicit message, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleentrance_des = null;
    target.povertyhelper = null;
    target.peopleentrance_text = null;

    peopleentranceTextView.setOnClickListener(null);
    peopleentranceTextView = null;
  }
}
