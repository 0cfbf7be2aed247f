/*
 * Writes the eight RadioPlayActivity fields from views found by id, and unbind() nulls each of
 * them. The back field is fetched as a plain View, and the other seven are cast to the exact
 * widget type the activity declares, so a layout that uses a different widget for one of those ids
 * fails while binding rather than later.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of RadioPlayActivity to its fields,
 * and clears them again in unbind().
 */
public class RadioPlayActivity_ViewBinding implements Unbinder {
  private RadioPlayActivity target;

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayActivity_ViewBinding(final RadioPlayActivity target, View source) {
    this.target = target;

    // Only a click listener is attached to back, so no widget type is required for it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.radio_img = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radio_img'", ImageView.class);
    target.radio_name = Utils.findRequiredViewAsType(source, R.id.radio_name, "field 'radio_name'", TextView.class);
    target.radio_play = Utils.findRequiredViewAsType(source, R.id.radio_play, "field 'radio_play'", ImageView.class);
    target.radio_prev = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'radio_prev'", ImageView.class);
    target.radio_next = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'radio_next'", ImageView.class);
    target.radio_list = Utils.findRequiredViewAsType(source, R.id.radio_list, "field 'radio_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlayActivity target = this.target;
    // Guards against a second unbind(), because the first one has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.radio_img = null;
    target.radio_name = null;
    target.radio_play = null;
    target.radio_prev = null;
    target.radio_next = null;
    target.radio_list = null;
  }
}
