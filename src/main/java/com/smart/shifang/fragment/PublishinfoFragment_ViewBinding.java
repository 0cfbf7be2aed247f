/*
 * Connects PublishinfoFragment's view fields to the views with matching ids in its layout, and
 * sends clicks on publish_care to onViewClicked. unbind nulls those fields and removes the click
 * listener; calling it a second time throws.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class PublishinfoFragment_ViewBinding implements Unbinder {
  private PublishinfoFragment target;

  private View view_publish_care;

  @UiThread
  public PublishinfoFragment_ViewBinding(final PublishinfoFragment target, View source) {
    this.target = target;

    View view;
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    // The publish_care view is kept in its own field so unbind can take its listener off after the
    // fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", TextView.class);
    view_publish_care = view;
    // The debouncing listener lets one click through and ignores further clicks that arrive before
    // that one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fabu_name = Utils.findRequiredViewAsType(source, R.id.fabu_name, "field 'fabu_name'", TextView.class);
    target.publish_total = Utils.findRequiredViewAsType(source, R.id.publish_total, "field 'publish_total'", TextView.class);
    target.publish_fans = Utils.findRequiredViewAsType(source, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    target.publish_zan = Utils.findRequiredViewAsType(source, R.id.publish_zan, "field 'publish_zan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishinfoFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish_icon = null;
    target.publish_care = null;
    target.fabu_name = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_zan = null;

    // Removing the listener keeps the view from holding on to the fragment through the click
    // callback.
    view_publish_care.setOnClickListener(null);
    view_publish_care = null;
  }
}
