/*
 * Connects three views of YearGoodsActivity's layout to the activity and disconnects them on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. An absent id throws at bind time, and a second unbind throws.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Sends clicks on the back, grab and "my prizes" buttons of YearGoodsActivity to onViewClicked;
 * unbind removes the listeners.
 */
public class YearGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the flag that detects a second call.
   */
  private YearGoodsActivity target;

  /**
   * Views are kept only so unbind can clear their listeners.
   */
  private View yearBackView;

  private View goodsGrabView;

  private View myGoodsView;

  @UiThread
  public YearGoodsActivity_ViewBinding(YearGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearGoodsActivity_ViewBinding(final YearGoodsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // The result is discarded; the call only throws if the view is not an ImageView.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click's
    // re-enable is still pending on the main thread, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_grab, "method 'onViewClicked'");
    goodsGrabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_goods, "method 'onViewClicked'");
    myGoodsView = view;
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
    YearGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    yearBackView.setOnClickListener(null);
    yearBackView = null;
    goodsGrabView.setOnClickListener(null);
    goodsGrabView = null;
    myGoodsView.setOnClickListener(null);
    myGoodsView = null;
  }
}
