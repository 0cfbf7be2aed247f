/*
 * Shows LmInforList.LmData items from xz_gv_item, each as a rounded image and a name.
 * onCreateViewHolder binds the adapter's context and inflates the row. onBindViewHolder loads the
 * entry's image with a placeholder and a rounded transform, then sets its name. Nothing here
 * resizes the image, so its size comes from the layout alone.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class XiangZhenGridViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference; a null list counts as zero rows, while a non-null list must cover every
     * position that gets bound.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridViewAdapter(RecyclerView view, List<LmInforList.LmData> list) {
        super(view);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof XiangZhenAdapterViewHolder) {
            final XiangZhenAdapterViewHolder viewHolder = (XiangZhenAdapterViewHolder) holder;
            final LmInforList.LmData data = _list.get(position);
            // With dontAnimate the rounded image replaces the placeholder without a transition,
            // and the full disk cache lets later binds of the same URL skip refetching.
            GlideApp.with(getContext())
                    .load(data.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(),7))
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.text.setText(data.getName());


        }
        // Runs for every holder, after the row's own fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Context is bound first because the inflate and every getContext() call in binding read
        // it.
        this.bindContext(viewGroup.getContext());
        return new XiangZhenAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(
                        R.layout.xz_gv_item, viewGroup, false));
    }

    public class XiangZhenAdapterViewHolder extends BaseViewHolder {
        public ImageView image = $(R.id.xz_gv_img);
        public TextView text = $(R.id.xz_gv_textview);
        public XiangZhenAdapterViewHolder(View view) {
            super(view);
        }
    }

}
