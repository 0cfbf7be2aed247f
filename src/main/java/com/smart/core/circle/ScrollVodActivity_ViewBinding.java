/*
 * Looks up the video list and close button of ScrollVodActivity and stores them in its fields, and
 * clears them again on unbind.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ScrollVodActivity_ViewBinding implements Unbinder {
    private ScrollVodActivity target;

    @UiThread
    public ScrollVodActivity_ViewBinding(ScrollVodActivity target) {
        // Uses the window's decor view as the root, so the activity must set its content view
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollVodActivity_ViewBinding(ScrollVodActivity target, View source) {
        this.target = target;

        target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail, "field 'rv_video_detail'", RecyclerView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper public void unbind() {
        ScrollVodActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_video_detail = null;
        target.iv_close = null;
    }
}
