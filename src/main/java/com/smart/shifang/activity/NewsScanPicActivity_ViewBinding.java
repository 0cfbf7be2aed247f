/*
 * Looks up the gallery screen's back view, pager, title, description and index text in a view tree
 * and stores them in the activity's fields. unbind() nulls them again and may be called only once.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of NewsScanPicActivity to its fields,
 * and clears them again in unbind().
 */
public class NewsScanPicActivity_ViewBinding implements Unbinder {
  private NewsScanPicActivity target;

  @UiThread
  public NewsScanPicActivity_ViewBinding(NewsScanPicActivity target) {
    // Searches from the window's decor view, so the ids can sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsScanPicActivity_ViewBinding(final NewsScanPicActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so any view type under that id passes the lookup; the other
    // four also check their class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scanpic_viewpager, "field 'mViewPager'", ViewPager.class);
    target.scanpic_title = Utils.findRequiredViewAsType(source, R.id.scanpic_title, "field 'scanpic_title'", TextView.class);
    target.scanpic_des = Utils.findRequiredViewAsType(source, R.id.scanpic_des, "field 'scanpic_des'", TextView.class);
    target.scanpic_index = Utils.findRequiredViewAsType(source, R.id.scanpic_index, "field 'scanpic_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsScanPicActivity target = this.target;
    // Clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mViewPager = null;
    target.scanpic_title = null;
    target.scanpic_des = null;
    target.scanpic_index = null;
  }
}
