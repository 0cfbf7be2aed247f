/*
 * Binds home-grid items into a RecyclerView whose cells are each a quarter of the screen wide,
 * showing an icon and a title. An empty icon shows the default image. Otherwise, icontype 0 uses
 * the icon string as a background resource id and icontype 1 loads it as a URL. Items with any
 * other icontype and a non-empty icon get neither icon nor title set in the bind.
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

public class LifeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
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
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.life_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // Checked first so the branches below can assume a non-empty icon string.
            if (item.getIcon() == null || item.getIcon().isEmpty()) {
                imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
                imgItemViewHolder.titleView.setText(item.getTitle());
            } else {
                if (item.getIcontype() == 0) {
                    // Cancels any pending Glide load from the holder's earlier item and removes
                    // the foreground image, so only the background resource shows.
                    GlideApp.with(getContext()).clear(imgItemViewHolder.iconView);
                    imgItemViewHolder.iconView.setImageDrawable(null);
                    // Integer.parseInt throws NumberFormatException unless the icon string is a
                    // decimal resource id.
                    imgItemViewHolder.iconView.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    imgItemViewHolder.titleView.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {
                    if (item.getIcon() == null || item.getIcon() == "") {
                        imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
                    } else {
                        // The placeholder shows until the URL loads; DiskCacheStrategy.ALL caches
                        // both original and transformed data.
                        GlideApp.with(getContext())
                                .load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .into(imgItemViewHolder.iconView);
                    }
                    imgItemViewHolder.titleView.setText(item.getTitle());
                }
            }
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
            //设置宽度为屏幕宽度的1/4
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(LifeGridAdapter.this.getContext()) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
            // Example: a 1080px screen gives cells 270px wide, while the height follows the
            // parent. The params go on the whole item view, not only the icon.
            view.setLayoutParams(params);
        }
    }
}
