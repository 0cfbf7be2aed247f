/*
 * Adapter that shows a list of LmData as xwm_gird_item views, each a circle-cropped image loaded
 * by Glide above the item's name. The list passed in is read on every count and bind, and a null
 * list shows nothing. onCreateViewHolder stores the parent's context, which onBindViewHolder then
 * uses for Glide. Binding therefore relies on a holder having been created first, which
 * RecyclerView does.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Sub-columns of a centre column (XWMFragment's three-column grid): each column's round image above its name.
 */
public class XWMGirdAdapter extends BaseRecyclerViewAdapter<LmInforList.LmData> {
    private List<LmInforList.LmData> _list = null;

    public class GirdViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * Field initialisers run after super(itemView) returns, so both lookups already see the
         * inflated item view.
         */
        public ImageView img = (ImageView) $(R.id.xwm_gird_img);
        public TextView text = (TextView) $(R.id.xwm_gird_text);

        public GirdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public XWMGirdAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GirdViewHolder) {
            GirdViewHolder viewHolder = (GirdViewHolder) holder;
            LmInforList.LmData item = _list.get(position);
            GlideApp.with(getContext()).load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(viewHolder.img);
            viewHolder.text.setText(item.getName());
        }
        // Runs for every holder, GirdViewHolder or not, after the item's own views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xwm_gird_item, parent, false);
        return new GirdViewHolder(view);
    }
}
