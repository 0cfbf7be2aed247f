/*
 * Turns a list of helper records into rows, one per record. Each row gets a round head image, a
 * name, a labelled phone line and a line that joins the unit and the job. The adapter holds the
 * caller's list reference and does not copy it, so the caller's changes show once the caller
 * notifies. Every bind ends in the base adapter's bind, after the row's fields are filled.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Rows of SupportListFragment: one helper each, with head image, name, phone and work unit. The
 * list is the fragment's own list, shown as it is (the fragment refills it and notifies).
 */
public class SupportListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared with the caller; null is allowed and counts as zero rows.
     */
    private List<Mysupportinfo.Support> mList;

    public SupportListAdapter(RecyclerView recyclerView, List<Mysupportinfo.Support> list) {
        super(recyclerView);
        this.mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter's context is taken from the parent each time a holder is created, and
        // it is used for inflation and for Glide loads.
        bindContext(parent.getContext());
        return new SupportViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.support_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SupportViewHolder) {
            SupportViewHolder vh = (SupportViewHolder) holder;
            Mysupportinfo.Support item = mList.get(position);
            // No photo: the default head icon, without the circle transform.
            if (item.getPhoto() != null && item.getPhoto().length() > 0) {
                GlideApp.with(getContext()).load(item.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(vh.icon);
            } else {
                // Clearing the holder's pending Glide request first stops a load started for an
                // earlier record from landing over the default icon after the row is recycled.
                GlideApp.with(getContext()).clear(vh.icon);
                vh.icon.setImageResource(R.mipmap.default_myicon);
            }
            vh.name.setText(item.getName());
            // A null phone prints only the label, never the word null.
            vh.phone.setText(new StringBuilder("联系电话：").append(item.getPhone() == null ? "" : item.getPhone()).toString());
            // Unit and job share one line, with two spaces between them only when both are
            // present. For example, unit "X" and job "Y" give "X  Y", a null unit with job "Y"
            // gives "Y", and an empty job is left out.
            StringBuilder company = new StringBuilder();
            if (item.getCompany() != null) company.append(item.getCompany());
            if (item.getJob() != null && item.getJob().length() > 0) {
                if (company.length() > 0) company.append("  ");
                company.append(item.getJob());
            }
            vh.company.setText(company.toString());
        }
        // Called for every holder type, so the base adapter runs its own bind after the fields
        // above are set.
        super.onBindViewHolder(holder, position);
    }

    public class SupportViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView phone;
        public TextView company;

        public SupportViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.support_icon);
            name = $(R.id.support_name);
            phone = $(R.id.support_phone);
            company = $(R.id.support_company);
        }
    }
}
