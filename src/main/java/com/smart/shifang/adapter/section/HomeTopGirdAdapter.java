/*
 * Shows home-grid items in a top grid whose square cells are sized so four fit across the screen.
 * At the start of every bind, the icon view is cleared of any Glide load and drawable. It is then
 * set from a resource id (icontype 0), from a URL (icontype 1), or to the default image when the
 * icon is empty. The title is set in every case.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class HomeTopGirdAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public HomeTopGirdAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        this._list = list;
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
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.hometop_girditem_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // Clearing before any branch means a recycled holder never keeps the previous item's
            // foreground image, whichever branch runs. With another icontype and a non-empty icon,
            // no new image is set.
            GlideApp.with(getContext()).clear(imgItemViewHolder.iconView);
            imgItemViewHolder.iconView.setImageDrawable(null);
            if (item.getIcon() == null || item.getIcon().isEmpty()) {
                imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
            } else {
                if (item.getIcontype() == 0) {
                    // Integer.parseInt needs the icon string to be a decimal resource id, or it
                    // throws NumberFormatException.
                    imgItemViewHolder.iconView.setBackgroundResource(Integer.parseInt(item.getIcon()));
                } else if (item.getIcontype() == 1) {
                    if (item.getIcon() == null || "".equals(item.getIcon())) {
                        imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
                    } else {
                        // Loads the URL with the default image as placeholder, caching original
                        // and transformed data on disk.
                        GlideApp.with(getContext())
                                .load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .into(imgItemViewHolder.iconView);
                    }
                }
            }
            imgItemViewHolder.titleView.setText(item.getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    public class ImgItemViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public ImgItemViewHolder(View view) {
            super(view);
            iconView = (ImageView) $(R.id.home_item_icon);
            titleView = (TextView) $(R.id.home_item_title);

            // Example: at density 3 the margin is 18px, so a 1080px screen gives 1080 - 180 = 900
            // and cells 900 / 4 = 225px square.
            int margin=DisplayUtil.dp2px(HomeTopGirdAdapter.this.getContext(),6);
            int gridWidth = DisplayUtil.getScreenWidth(HomeTopGirdAdapter.this.getContext()) - (margin*2*5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth / 4, gridWidth / 4);
            // With 18px on each side, each cell takes 261px, and four take 1044px.
            params.setMargins(margin, margin, margin, margin);
            // The params go on the whole item view, so the entire cell, not just the icon, is
            // square.
            view.setLayoutParams(params);
        }
    }
}
