/*
 * Binds VideoCameraActivity's back, title and record views by id, from the window's decor view or
 * from a given root, and throws if any is missing or of the wrong type; unbind clears them. No
 * listeners are set here, because the activity's initViews wires the clicks on back and recordview
 * itself and uses these bound fields.
 */
package com.smart.core.videocut;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class VideoCameraActivity_ViewBinding implements Unbinder {
    private VideoCameraActivity target;

    @UiThread
    public VideoCameraActivity_ViewBinding(VideoCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCameraActivity_ViewBinding(VideoCameraActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.recordview = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'recordview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCameraActivity target = this.target;
        // this.target doubles as the already-unbound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.recordview = null;
    }
}
