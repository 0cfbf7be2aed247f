/*
 * Connects XWMNewsListActivity's back and titleview fields to views found by id, searching the
 * activity's decor view when no source view is given. unbind clears both fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMNewsListActivity_ViewBinding implements Unbinder {
	private XWMNewsListActivity target;

	@UiThread
	public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target, View source) {
		this.target = target;
		target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
		target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target before nulling the fields is what makes any repeat call reach the
		// exception.
		XWMNewsListActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.back = null;
			target.titleview = null;
		}
	}
}
