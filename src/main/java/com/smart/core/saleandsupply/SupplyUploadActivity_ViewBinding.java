/*
 * Connects SupplyUploadActivity's form views to its layout: three MaterialSpinner fields, the
 * EditTexts supply_name, supply_count, supply_des, supply_people and supply_phone, the default
 * picture, the address text and a RecyclerView. The default picture, the address, the upload
 * button and back send clicks to onViewClicked. The picture and address are also fields, so each
 * is looked up once and then cast to its field type. The four clicked views are kept in fields so
 * unbind can remove their listeners, and unbind throws if called twice.
 */
package com.smart.core.saleandsupply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.shifang.R;

/**
 * Binds SupplyUploadActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class SupplyUploadActivity_ViewBinding implements Unbinder {
  private SupplyUploadActivity target;

  private View supplyUploadView;

  private View supplyAddressView;

  private View backView;

  private View supplyDefaultimgView;

  @UiThread
  public SupplyUploadActivity_ViewBinding(SupplyUploadActivity target) {
    // With no root given, the window's decor view, which holds the whole activity layout, is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyUploadActivity_ViewBinding(final SupplyUploadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or has another class; the quoted
    // text names what was being bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_supply, "field 'recyclerView'", RecyclerView.class);
    target.supply_class = Utils.findRequiredViewAsType(source, R.id.supply_class, "field 'supply_class'", MaterialSpinner.class);
    target.supply_size = Utils.findRequiredViewAsType(source, R.id.supply_size, "field 'supply_size'", MaterialSpinner.class);
    target.supply_quality = Utils.findRequiredViewAsType(source, R.id.supply_quality, "field 'supply_quality'", MaterialSpinner.class);
    // A view that is both a field and a click target is found once as a plain View; castView then
    // checks its class for the field, and the plain reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.supply_defaultimg, "field 'supply_defaultimg' and method 'onViewClicked'");
    target.supply_defaultimg = Utils.castView(view, R.id.supply_defaultimg, "field 'supply_defaultimg'", ImageView.class);
    supplyDefaultimgView = view;
    // DebouncingOnClickListener drops a tap that comes while an earlier one is still pending, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supply_name = Utils.findRequiredViewAsType(source, R.id.supply_name, "field 'supply_name'", EditText.class);
    target.supply_count = Utils.findRequiredViewAsType(source, R.id.supply_count, "field 'supply_count'", EditText.class);
    // The address text is bound the same way, with one lookup serving both the field and the
    // click.
    view = Utils.findRequiredView(source, R.id.supply_address, "field 'supply_address' and method 'onViewClicked'");
    target.supply_address = Utils.castView(view, R.id.supply_address, "field 'supply_address'", TextView.class);
    supplyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supply_des = Utils.findRequiredViewAsType(source, R.id.supply_des, "field 'supply_des'", EditText.class);
    target.supply_people = Utils.findRequiredViewAsType(source, R.id.supply_people, "field 'supply_people'", EditText.class);
    target.supply_phone = Utils.findRequiredViewAsType(source, R.id.supply_phone, "field 'supply_phone'", EditText.class);
    // Upload and back have no field, so only their views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.supply_upload, "method 'onViewClicked'");
    supplyUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyUploadActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are set to null so the activity holds no views after unbind.
    target.recyclerView = null;
    target.supply_class = null;
    target.supply_size = null;
    target.supply_quality = null;
    target.supply_defaultimg = null;
    target.supply_name = null;
    target.supply_count = null;
    target.supply_address = null;
    target.supply_des = null;
    target.supply_people = null;
    target.supply_phone = null;

    // Each of the four kept views loses its listener, which holds target, before the reference is
    // dropped.
    supplyUploadView.setOnClickListener(null);
    supplyUploadView = null;
    supplyAddressView.setOnClickListener(null);
    supplyAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    supplyDefaultimgView.setOnClickListener(null);
    supplyDefaultimgView = null;
  }
}
