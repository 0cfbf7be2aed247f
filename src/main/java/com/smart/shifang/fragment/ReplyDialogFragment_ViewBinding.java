/*
 * Connects ReplyDialogFragment's five view fields to views under source. Each required lookup
 * fails if the id is absent or the view has another type. Note that mFlContent reads the
 * rv_content id as a FrameLayout. unbind nulls every field and the target, and throws if it is
 * called again.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
    private ReplyDialogFragment target;

    @UiThread
    public ReplyDialogFragment_ViewBinding(ReplyDialogFragment target, View source) {
        this.target = target;

        // The field and id names differ here: mFlContent is looked up by rv_content.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mFlContent'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRecyclerView'", PowerfulRecyclerView.class);
        target.icon_close = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'icon_close'", ImageView.class);
        target.reply_digg = Utils.findRequiredViewAsType(source, R.id.reply_digg, "field 'reply_digg'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyDialogFragment target = this.target;
        // After the first unbind the target is null, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mRecyclerView = null;
        target.icon_close = null;
        target.reply_digg = null;
        target.tv_comment = null;
    }
}
