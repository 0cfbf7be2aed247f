/*
 * Adapts a list of won prizes to rows inflated from mygoods_item. It reads the caller's list at
 * bind time, so the caller changes that list and then notifies this adapter. Each row shows the
 * prize title and photo.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * One row per prize won: its photo (or the default picture) and its name.
 */
public class MyGoodsListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference, not copied; a null list counts as zero rows.
     */
    private List<GoodsInfo.GoodsInfoData> _list = null;

    public MyGoodsListAdapter(RecyclerView recyclerView, List<GoodsInfo.GoodsInfoData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context so that onBindViewHolder can pass it to Glide.
        bindContext(parent.getContext());
        return new GoodsHolder(LayoutInflater.from(getContext()).inflate(R.layout.mygoods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GoodsHolder) {
            GoodsHolder _holder = (GoodsHolder) holder;
            GoodsInfo.GoodsInfoData goods = _list.get(position);
            // A null title shows as empty text instead of failing.
            _holder.title.setText(goods.getTitle() == null ? "" : goods.getTitle());
            // A non-empty photo URL is loaded with disk caching of all data, with the default
            // picture passed to applyImageOptions. Otherwise the default picture is set directly,
            // which also replaces a picture left on a recycled row.
            if (goods.getGoodphoto() != null && goods.getGoodphoto().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(goods.getGoodphoto()),
                        DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(_holder.photo);
            } else {
                _holder.photo.setImageResource(R.mipmap.defaut500_500);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class GoodsHolder extends BaseViewHolder {
        public ImageView photo;
        public TextView title;

        public GoodsHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused each time the row is bound.
            photo = (ImageView) $(R.id.goods_img);
            title = (TextView) $(R.id.goods_title);
        }
    }
}
