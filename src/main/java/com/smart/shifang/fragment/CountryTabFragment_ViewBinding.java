/*
 * Finds the three views of CountryTabFragment by id and assigns them to its public fields. unbind
 * sets them back to null and can be called only once per binding.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

/**
 * Construct it with the fragment and its root view after the layout is inflated.
 */
public class CountryTabFragment_ViewBinding implements Unbinder {
  private CountryTabFragment target;

  @UiThread
  public CountryTabFragment_ViewBinding(CountryTabFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the field name goes into the
    // message.
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.country_tabs, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.country_frame, "field 'mFrame'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryTabFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment afterwards.
    this.target = null;

    target.mTabRecyclerView = null;
    target.mFrame = null;
    target.mProgress = null;
  }
}
