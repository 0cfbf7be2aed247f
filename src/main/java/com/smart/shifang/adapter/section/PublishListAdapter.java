/*
 * Shows a list of publishers in a RecyclerView, one row per PublisherData, each with a circular
 * logo, a name and a description. onCreateViewHolder binds the parent's context and inflates
 * publisher_item_layout into a PublishListViewHolder. onBindViewHolder takes the item at the
 * position, fills that holder's three views, then hands off to the base adapter.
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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class PublishListAdapter extends BaseRecyclerViewAdapter {

    private List<PublisherList.PublisherData> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    public PublishListAdapter(RecyclerView recyclerView, List<PublisherList.PublisherData> list) {
        super(recyclerView);
        this._list = list;
        this.icon = "";
        this.name = "";
        this.subject = "";
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks to bind, and _list.get in
        // onBindViewHolder is not reached while the list is missing.
        if (null == _list) {
            return 0;
        }
        return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof PublishListViewHolder) {
            PublisherList.PublisherData info = _list.get(position);
            // Only a non-null, non-empty logo URL goes to Glide. Null or "" takes the else branch.
            if (info.getLogo() != null && info.getLogo().length() > 0) {
                GlideApp.with(getContext())
                        .load(info.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(((PublishListViewHolder) holder).logoImage);
            }else {
                // Clearing first cancels any Glide request still pending on this recycled view, so
                // a late image from an earlier row cannot land on top of the default. The default
                // is set as the background, not the image.
                GlideApp.with(getContext()).clear(((PublishListViewHolder) holder).logoImage);
                ((PublishListViewHolder) holder).logoImage.setBackgroundResource(R.mipmap.default_myicon);
            }
            ((PublishListViewHolder) holder).nameText.setText(info.getName());
            ((PublishListViewHolder) holder).descriptionText.setText(info.getDescription());
        }
        super.onBindViewHolder(holder, position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before inflating, because the inflater below is built from
        // getContext().
        bindContext(parent.getContext());
        return new PublishListViewHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.publisher_item_layout, parent, false));
    }


    public class PublishListViewHolder extends BaseViewHolder {
        public ImageView logoImage;
        public TextView nameText;
        public TextView descriptionText;


        public PublishListViewHolder(View view) {
            super(view);
            // These ids must exist in publisher_item_layout. The holder caches the views once, so
            // binding does no lookups.
            logoImage = $(R.id.tv_icon);
            nameText = $(R.id.tv_name);
            descriptionText = $(R.id.tv_des);
        }
    }

}
