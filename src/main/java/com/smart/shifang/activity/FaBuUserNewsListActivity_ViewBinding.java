/*
 * Fills the six header fields of a FaBuUserNewsListActivity and sends taps on publish_care and
 * back to its onViewClicked, whose switch handles those two ids. The constructor finds every view
 * under one root, failing if any is missing or of the wrong type, and keeps both clickable views
 * so unbind can detach their listeners. unbind clears the fields and listeners and may run once
 * only.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class FaBuUserNewsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private FaBuUserNewsListActivity target;

  /**
   * Held only so unbind can remove the listener; viewBack serves the same purpose.
   */
  private View viewPublishCare;

  private View viewBack;

  @UiThread
  public FaBuUserNewsListActivity_ViewBinding(FaBuUserNewsListActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaBuUserNewsListActivity_ViewBinding(final FaBuUserNewsListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not an ImageView.
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    // publish_care is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", TextView.class);
    viewPublishCare = view;
    // Debouncing ignores taps that arrive before the first one is handled, so a double tap sends
    // one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_total = Utils.findRequiredViewAsType(source, R.id.publish_total, "field 'publish_total'", TextView.class);
    target.publish_fans = Utils.findRequiredViewAsType(source, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    target.publish_zan = Utils.findRequiredViewAsType(source, R.id.publish_zan, "field 'publish_zan'", TextView.class);
    target.fabu_name = Utils.findRequiredViewAsType(source, R.id.fabu_name, "field 'fabu_name'", TextView.class);
    // back only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    FaBuUserNewsListActivity target = this.target;
    // A repeated unbind fails instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish_icon = null;
    target.publish_care = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_zan = null;
    target.fabu_name = null;

    // Detaching the listeners drops their references to the activity.
    viewPublishCare.setOnClickListener(null);
    viewPublishCare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
