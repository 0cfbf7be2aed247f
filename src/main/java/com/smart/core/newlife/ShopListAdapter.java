/*
 * Shows a list of NewLifeItem rows, one view type, taking the list by reference from its caller so
 * changes made there appear after a notify. onCreateViewHolder stores the parent's context through
 * bindContext, and onBindViewHolder relies on it through getContext. Each row shows the first
 * image with rounded corners, or a placeholder if there is none, then the title, the cname and the
 * address, with a half-size location icon beside the address.
 */
package com.smart.core.newlife;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

@SuppressWarnings("all")
public class ShopListAdapter extends BaseRecyclerViewAdapter {

    private static final int ITEM_TYPE_ONE = 1;

    /**
     * Not copied: this is the caller's list, read live on every count and bind.
     */
    private List<NewLifeData.NewLifeItem> _list = null;

    public ShopListAdapter(RecyclerView recyclerView, List<NewLifeData.NewLifeItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ONE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound here because the getContext call that follows, and every later
        // bind, reads it.
        bindContext(parent.getContext());
        return new ShopListViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.newlife_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder viewHolder = (ShopListViewHolder) holder;
            // position indexes _list directly; a null entry leaves the row's views as they were
            // last bound.
            NewLifeData.NewLifeItem itemData = _list.get(position);
            if (itemData != null) {

                GlideRequest glideRequest = null;
                GlideRoundTransform glideRoundTransform = null;
                // Only the first image is loaded; with no images the placeholder itself is loaded,
                // and both cases use a corner radius of 10.
                if (itemData.getImgs()!= null && itemData.getImgs().size() > 0) {
                    glideRequest = AppUtils.applyImageOptions(GlideApp.with(getContext()).load(itemData.getImgs().get(0)), DiskCacheStrategy.ALL, R.mipmap.defaut400_300);
                    glideRoundTransform = new GlideRoundTransform(getContext(), 10);
                } else {
                    glideRequest = AppUtils.applyImageOptions(GlideApp.with(getContext()).load(R.mipmap.defaut400_300), DiskCacheStrategy.ALL, R.mipmap.defaut400_300);
                    glideRoundTransform = new GlideRoundTransform(getContext(), 10);
                }
                glideRequest.transform(glideRoundTransform).into(viewHolder.image);

                Drawable drawable = getContext().getResources().getDrawable(R.drawable.location_blue);
                // Half of the intrinsic size, truncated: for example a 32x32 icon becomes 16x16.
                double factor = 0.5; // 按比例缩放
                drawable.setBounds(0, 0, (int) (factor * drawable.getIntrinsicWidth()), (int) (factor * drawable.getIntrinsicHeight())); //设置边界
                viewHolder.postTime.setCompoundDrawables(drawable, null, null, null);

                viewHolder.title.setText(itemData.getTitle());
                viewHolder.description.setText(AppUtils.newStringBuilder("").append(itemData.getCname()).toString());
                // The leading space keeps the address text clear of the location icon.
                viewHolder.postTime.setText(AppUtils.newStringBuilder(" ").append(itemData.getAddress()).toString());

            }
        }
        // The base class's bind runs after the row is filled in.
        super.onBindViewHolder(holder, position);
    }

    public class ShopListViewHolder extends BaseViewHolder {
        /**
         * These field initializers run after super(view) returns, so $ can already find each child
         * in the view passed to the base class.
         */
        public ImageView image = (ImageView) $(R.id.homepage_sub_item_img);
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);
        public TextView description = (TextView) $(R.id.item_description);
        public TextView postTime = (TextView) $(R.id.item_posttime);

        public ShopListViewHolder(View view) {
            super(view);
        }
    }

}
