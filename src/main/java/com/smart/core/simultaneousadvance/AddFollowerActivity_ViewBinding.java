/*
 * Binds the views of AddFollowerActivity by looking each one up by id in the window's decor view
 * and storing it in the activity's public fields. For the back button, the head image and the
 * upload button it also attaches a debounced click listener that forwards to onViewClicked. unbind
 * reverses this once, nulling the fields and removing those listeners; a second call throws.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AddFollowerActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and unbind checks it to reject a second call.
     */
    private AddFollowerActivity target;

    /**
     * Kept so unbind can remove the click listeners; the upload button has no field in the
     * activity, so uploadView is its only reference here.
     */
    private View backView;
    private View guiderHeadImageView;
    private View uploadView;

    @UiThread
    public AddFollowerActivity_ViewBinding(AddFollowerActivity target) {
        // Binds against the decor view so every id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFollowerActivity_ViewBinding(final AddFollowerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, so dropping one of these ids breaks at bind time.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = view;
        backView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
        // uploads or open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
        target.guider_head_image = Utils.castView(view, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
        guiderHeadImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
        target.rg_2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg_2'", RadioGroup.class);
        target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
        target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
        target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
        target.guider_tips = Utils.findRequiredViewAsType(source, R.id.guider_tips, "field 'guider_tips'", EditText.class);
        view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFollowerActivity target = this.target;
        // Clearing target first makes any later unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.guider_head_image = null;
        target.rg_1 = null;
        target.rg_2 = null;
        target.guider_name = null;
        target.guider_phone = null;
        target.guider_work = null;
        target.guider_tips = null;

        // The listeners are removed so these views no longer hold references back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        guiderHeadImageView.setOnClickListener(null);
        guiderHeadImageView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
