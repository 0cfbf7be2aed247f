/*
 * Binds the player screen's back view, title and VideoView, from the decor view or a given root,
 * and throws if any id is missing or of the wrong type; unbind nulls them. The activity's
 * initViews sets the click on back itself, so unbind has no listener to detach.
 */
package com.smart.core.vlcplayer;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class Vlc_VideoPlayerActivity_ViewBinding implements Unbinder {
    private Vlc_VideoPlayerActivity target;

    @UiThread
    public Vlc_VideoPlayerActivity_ViewBinding(Vlc_VideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Vlc_VideoPlayerActivity_ViewBinding(Vlc_VideoPlayerActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Vlc_VideoPlayerActivity target = this.target;
        // A second unbind throws, since this.target is the flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.videoView = null;
    }
}
