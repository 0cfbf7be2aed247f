/*
 * Connects RedEnvelopeActivity to its layout. The constructor writes the rounds RecyclerView into
 * the activity's field and puts a debouncing click listener on both the back view and the
 * my_red_envelope view, each calling onViewClicked with the clicked view. unbind clears the field
 * and removes both listeners.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the rounds list of RedEnvelopeActivity and sends clicks on the back button and the
 * "my envelopes" button to onViewClicked; unbind undoes both.
 */
public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  private RedEnvelopeActivity target;

  private View yearBackView;

  private View myRedEnvelopeView;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    target.redEnvelopeRecycle = Utils.findRequiredViewAsType(source, R.id.red_envelope_recycle, "field 'redEnvelopeRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // Checks that the back view is an ImageView; the result is not kept.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the switch in onViewClicked can tell the two buttons apart.
        target.onViewClicked(p0);
      }
    });
    // This view is not cast, so any View type is accepted for it.
    view = Utils.findRequiredView(source, R.id.my_red_envelope, "method 'onViewClicked'");
    myRedEnvelopeView = view;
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
    RedEnvelopeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redEnvelopeRecycle = null;

    yearBackView.setOnClickListener(null);
    yearBackView = null;
    myRedEnvelopeView.setOnClickListener(null);
    myRedEnvelopeView = null;
  }
}
