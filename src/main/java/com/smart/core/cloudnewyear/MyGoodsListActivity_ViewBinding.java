/*
 * Binding happens once in the constructor and is reversed once by unbind. The button views are
 * kept only so that unbind can detach their listeners. The one-argument constructor searches the
 * whole window's decor view.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the prize list and its empty text of MyGoodsListActivity and sends clicks on the back and
 * address buttons to onViewClicked; unbind undoes all of it.
 */
public class MyGoodsListActivity_ViewBinding implements Unbinder {
  private MyGoodsListActivity target;

  private View yearBackView;

  private View goodsAddressView;

  @UiThread
  public MyGoodsListActivity_ViewBinding(MyGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoodsListActivity_ViewBinding(final MyGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the root lacks the id or the view has the wrong type, and the message
    // names the field.
    target.myGoodsRecycle = Utils.findRequiredViewAsType(source, R.id.my_goods_recycle, "field 'myGoodsRecycle'", RecyclerView.class);
    target.myGoodsEmpty = Utils.findRequiredViewAsType(source, R.id.my_goods_empty, "field 'myGoodsEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // The cast only checks that the back button is an ImageView; its result is not stored.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    // The debouncing listener drops further clicks until the current one is handled, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_address, "method 'onViewClicked'");
    goodsAddressView = view;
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
    MyGoodsListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGoodsRecycle = null;
    target.myGoodsEmpty = null;

    // Clearing the listeners stops the buttons from holding the activity after unbinding.
    yearBackView.setOnClickListener(null);
    yearBackView = null;
    goodsAddressView.setOnClickListener(null);
    goodsAddressView = null;
  }
}
