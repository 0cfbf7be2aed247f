/*
 * Turns a list of image addresses into rounded, cropped thumbnails in a RecyclerView. This class
 * counts the list, inflates item_life_img and starts a Glide load for each address. The base
 * adapter's bind runs after each load is queued.
 */
package com.smart.core.newlife;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * The shop's advertising images (propaganda) in a horizontal strip on NewLifeDetailHeaderView.
 * A tap opens the picture viewer through the header's item click listener.
 */
public class LifeImgAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is held by reference, not copied, so the caller's changes show up only
     * after the adapter is notified. A null list shows no items.
     */
    private List<String> _list = null;

    public LifeImgAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks to bind a position when
        // there is no list.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context before getContext() is used here to inflate and later in
        // onBindViewHolder to start Glide loads.
        bindContext(parent.getContext());
        return new LifeImgViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_life_img, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeImgViewHolder) {
            LifeImgViewHolder imgHolder = (LifeImgViewHolder) holder;
            // position is always below getItemCount(), so _list is non-null here. A null entry
            // takes the same placeholder path as an empty one.
            String url = _list.get(position);
            // An empty address loads the placeholder instead of a URL.
            AppUtils.applyImageOptions(url != null && url.length() > 0
                            ? GlideApp.with(getContext()).load(url).centerCrop()
                            : GlideApp.with(getContext()).load(R.mipmap.defaut400_300),
                    DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                    .transform(new GlideRoundTransform(getContext(), 5))
                    .into(imgHolder.image);
        }
        // Runs for every holder, including any that is not a LifeImgViewHolder.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Keeps the item's ImageView so each bind reaches it without searching the layout again.
     */
    public class LifeImgViewHolder extends BaseViewHolder {
        public ImageView image;

        public LifeImgViewHolder(View view) {
            super(view);
            image = $(R.id.life_img);
        }
    }
}
