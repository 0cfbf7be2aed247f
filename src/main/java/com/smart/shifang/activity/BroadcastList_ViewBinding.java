/*
 * Looks up the back view, the title TextView and the station ListView of BroadcastList from its
 * window and stores them in the activity's fields.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of BroadcastList to its fields,
 * and clears them again in unbind().
 */
public class BroadcastList_ViewBinding implements Unbinder {
  private BroadcastList target;

  @UiThread
  public BroadcastList_ViewBinding(BroadcastList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastList_ViewBinding(final BroadcastList target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    // The ListView type is checked here, so a layout that puts another widget under broadcast_list
    // fails at bind time with this description.
    target.broadcast_list = Utils.findRequiredViewAsType(source, R.id.broadcast_list, "field 'broadcast_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastList target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.broadcast_list = null;
  }
}
