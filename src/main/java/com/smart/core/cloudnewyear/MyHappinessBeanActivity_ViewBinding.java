/*
 * Connects MyHappinessBeanActivity to its layout: it finds the bean total text, the list and the
 * back button, puts the first two in the activity's fields and sends back-button clicks to
 * onViewClicked. unbind undoes all of it.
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

public class MyHappinessBeanActivity_ViewBinding implements Unbinder {
  private MyHappinessBeanActivity target;

  private View yearBackView;

  @UiThread
  public MyHappinessBeanActivity_ViewBinding(MyHappinessBeanActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHappinessBeanActivity_ViewBinding(final MyHappinessBeanActivity target, View source) {
    this.target = target;

    View view;
    target.myBeans = Utils.findRequiredViewAsType(source, R.id.my_beans, "field 'myBeans'", TextView.class);
    target.beanRecycle = Utils.findRequiredViewAsType(source, R.id.happiness_bean_recycle, "field 'beanRecycle'", RecyclerView.class);
    // The back button is only checked to be an ImageView; it is kept here, not in the activity, so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // finish is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHappinessBeanActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBeans = null;
    target.beanRecycle = null;

    yearBackView.setOnClickListener(null);
    yearBackView = null;
  }
}
