/*
 * Binds the upload activity's seven annotated views by id into its public fields, using either the
 * window's decor view or a given root. Each required lookup fails with an error naming the field
 * if its view is missing or has the wrong type. unbind clears every field again.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMUploadImgActivity_ViewBinding implements Unbinder {
    private XWMUploadImgActivity target;

    @UiThread
    public XWMUploadImgActivity_ViewBinding(XWMUploadImgActivity target) {
        // Uses the decor view as the root, so ids anywhere in the window's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMUploadImgActivity_ViewBinding(XWMUploadImgActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.exit,"field 'back'", TextView.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
        target.upload = Utils.findRequiredViewAsType(source, R.id.upload,"field 'upload'", TextView.class);
        target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length,"field 'total_length'", TextView.class);
        target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle,"field 'input_circle'", EditText.class);
        target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
        target.class_layout = Utils.findRequiredView(source, R.id.class_layout,"field 'class_layout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        XWMUploadImgActivity target = this.target;
        // A second unbind throws, because target was set to null on the first one. Nulling the
        // fields below drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.back = null;
        target.noScrollgridview = null;
        target.upload = null;
        target.total_length = null;
        target.input_circle = null;

        target.recyclerView_class = null;
        target.class_layout = null;

    }
}
