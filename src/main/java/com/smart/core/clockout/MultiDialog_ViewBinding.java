/*
 * Connects a MultiDialog to its inflated layout: the constructor looks up the pager, title, OK and
 * current-area views into the dialog's fields and routes clicks on the back view to
 * MultiDialog.onClick. unbind reverses this by nulling those fields and detaching the click
 * listener.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class MultiDialog_ViewBinding implements Unbinder {
  private MultiDialog target;

  private View backView;

  @UiThread
  public MultiDialog_ViewBinding(final MultiDialog multiDialog, View source) {
    this.target = multiDialog;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or has another
    // type, naming the field in the message.
    multiDialog.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MyViewPager.class);
    multiDialog.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    multiDialog.multi_ok = Utils.findRequiredViewAsType(source, R.id.multi_ok, "field 'multi_ok'", TextView.class);
    multiDialog.cur_area = Utils.findRequiredViewAsType(source, R.id.cur_area, "field 'cur_area'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onClick once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        multiDialog.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiDialog target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.title = null;
    target.multi_ok = null;
    target.cur_area = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
