/*
 * Looks up four views of CaptureActivity in its window and stores them in the activity's fields,
 * then clears those fields again on unbind; it sets no listeners.
 */
package com.smart.core.zxing.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        // With no source view given, the lookup root is the window's decor view, so the content
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.contentview = Utils.findRequiredViewAsType(source, R.id.capture_content, "field 'contentview'", EditText.class);
        target.okview = Utils.findRequiredViewAsType(source, R.id.capture_ok, "field 'okview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureActivity target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.contentview = null;
        target.okview = null;
    }
}
