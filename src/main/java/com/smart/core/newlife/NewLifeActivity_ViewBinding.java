/*
 * Fills NewLifeActivity's back button, title and search views, either from the window's decor view
 * or from a given root, and nulls them on unbind. The activity must not use these fields before
 * the constructor runs or after unbind.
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
 * Binds NewLifeActivity's back button, title, search field and search button; unbind() clears
 * them.
 */
public class NewLifeActivity_ViewBinding implements Unbinder {
  private NewLifeActivity target;

  @UiThread
  public NewLifeActivity_ViewBinding(NewLifeActivity target) {
    // The decor view holds the activity's layout only after the content view is set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLifeActivity_ViewBinding(NewLifeActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so any view type with that id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_btn = Utils.findRequiredViewAsType(source, R.id.life_search_btn, "field 'life_search_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.life_search = null;
    target.life_search_btn = null;
  }
}
