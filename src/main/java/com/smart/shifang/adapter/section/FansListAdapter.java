/*
 * Binds a list of fan entries into a RecyclerView, one row per entry, each showing a circular
 * avatar and the username. The adapter keeps the list it was given, not a copy. Rows are inflated
 * in onCreateViewHolder, which also stores the parent's context for later Glide calls.
 * onBindViewHolder fills each row before handing on to the base adapter.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class FansListAdapter extends BaseRecyclerViewAdapter {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private List<FansInfoList.FansInfo> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    public FansListAdapter(RecyclerView recyclerView, List<FansInfoList.FansInfo> list) {
        super(recyclerView);
        this._list = list;
        this.icon = "";
        this.name = "";
        this.subject = "";
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run before getContext is used, both here for the inflater and in
        // onBindViewHolder for Glide.
        bindContext(parent.getContext());
        return new FansListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.fanslist_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FansListViewHolder) {
            FansListViewHolder fansListViewHolder = (FansListViewHolder) holder;
            FansInfoList.FansInfo item = _list.get(position);
            // A null or empty userface URL takes the else branch rather than asking Glide to load
            // nothing.
            if (item.getUserface() != null && item.getUserface().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getUserface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(fansListViewHolder.iconView);
            } else {
                // Clearing cancels any load still pending from an earlier row that used this
                // recycled holder, so that avatar cannot land here later. The drawable is then
                // dropped so the default image set as background shows through.
                GlideApp.with(getContext()).clear(fansListViewHolder.iconView);
                fansListViewHolder.iconView.setImageDrawable(null);
                fansListViewHolder.iconView.setBackgroundResource(R.mipmap.default_myicon);
            }
            fansListViewHolder.nameView.setText(item.getUsername());
        }
        // The base class's bind step runs last, after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    public class FansListViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public FansListViewHolder(View view) {
            super(view);
            iconView = (ImageView) $(R.id.tv_icon);
            nameView = (TextView) $(R.id.tv_name);
        }
    }

}
