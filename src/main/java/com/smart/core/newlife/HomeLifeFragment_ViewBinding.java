/*
 * Fills HomeLifeFragment's two search views from the fragment's root view and nulls them on
 * unbind. There is no constructor that takes the target alone, so the caller must pass the
 * inflated view.
 */
package com.smart.core.newlife;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds HomeLifeFragment's search field and search button; unbind() clears them.
 */
public class HomeLifeFragment_ViewBinding implements Unbinder {
  private HomeLifeFragment target;

  @UiThread
  public HomeLifeFragment_ViewBinding(HomeLifeFragment target, View source) {
    this.target = target;

    // Throws if life_search is missing or is not an EditText.
    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_btn = Utils.findRequiredViewAsType(source, R.id.life_search_btn, "field 'life_search_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLifeFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.life_search = null;
    target.life_search_btn = null;
  }
}
