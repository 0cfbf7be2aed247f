/*
 * Renders picture-and-text live entries into RecyclerView rows. Each row gets a rounded,
 * centre-cropped cover loaded through Glide, a status badge chosen from the entry's status code,
 * and the entry's display name as its title. The adapter keeps the very list the fragment passes
 * in, so the fragment's clear and addAll calls change what it shows, and the fragment must notify
 * the wrapping HeaderFooterViewAdapter afterwards. Each holder fixes its image height once, from
 * the screen width.
 */
package com.smart.core.tuwenlive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * 图文直录适配器
 */

public class TuWenListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller, not copied. A null list yields zero rows.
     */
    private List<TuWenList.TuWenData> _list = null;

    public TuWenListAdapter(RecyclerView recyclerView,List<TuWenList.TuWenData> _list) {
        super(recyclerView);
        this._list=_list;
    }

    @Override
    public int getItemCount() {
       return _list== null ? 0 : _list.size();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before the inflate below and before TuWenViewHolder's constructor, both of which
        // call getContext().
        bindContext(parent.getContext());
        return new TuWenViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tuwen_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof TuWenViewHolder) {
            TuWenViewHolder vh = (TuWenViewHolder) holder;
            TuWenList.TuWenData itemData = _list.get(position);
            if (itemData.getPicurl() != null && itemData.getPicurl().length() > 0) {
                // The tag holds the position this ImageView was last bound to. When a recycled
                // view arrives for a different position, its earlier Glide request is cleared so a
                // late image cannot land on the wrong row.
                Object object = vh.image.getTag(R.id.hd_img);
                if (object != null && (Integer) object != position) {
                    GlideApp.with(getContext()).clear(vh.image);
                }
                // The mipmap passed to applyImageOptions is the placeholder for this load, and the
                // transform rounds the corners with a radius argument of 3.
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(itemData.getPicurl()).centerCrop(),
                        DiskCacheStrategy.ALL,
                        R.mipmap.defaut640_240).transform(new GlideRoundTransform(getContext(), 3)).into(vh.image);
            } else {
                // With no cover URL, any pending request is cleared and the drawable emptied, so
                // the placeholder background shows instead of a recycled row's picture.
                GlideApp.with(getContext()).clear(vh.image);
                vh.image.setImageDrawable(null);
                vh.image.setBackgroundResource(R.mipmap.defaut640_240);
            }
            // Recorded on every bind, in both branches, so the next bind of this view can compare
            // against it.
            vh.image.setTag(R.id.hd_img, position);
            Bitmap bitmap = null;
            switch (itemData.getStatus()) {
                case 1://将要直播
                    vh.statusFlag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tuwen_inplay);
                    break;
                case 2:// 直播中
                    vh.statusFlag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tuwen_playing);
                    break;
                case 100://回播
                    vh.statusFlag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tuwen_replay);
                     break;
                // Unknown status codes still get a bitmap set, but the badge is hidden.
                default:
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tuwen_inplay);
                    vh.statusFlag.setVisibility(View.GONE);
                    break;
            }
            vh.statusFlag.setImageBitmap(bitmap);
            vh.hd_title.setText(itemData.getDisplayname());
        }
        // Called for every holder type, after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }




    public class TuWenViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
         //图片

        public ImageView image = $(R.id.hd_img);
        //标题
        public TextView hd_title = $(R.id.hd_title);

        public ImageView statusFlag = $(R.id.hd_text_flag);

        public ImageView background = $(R.id.hd_bg);

        public TuWenViewHolder(View itemView) {
            super(itemView);
            // Example: a screen width of 1080 gives 1040, and 1040 / 8 * 3 = 390. The integer
            // division runs first, so widths not divisible by 8 lose the remainder before the
            // multiply.
            int screenWidth = DisplayUtil.getScreenWidth(TuWenListAdapter.this.getContext()) - 40;
            int h = screenWidth / 8 * 3;
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
            // The image and the background both get full parent width and this same fixed height.
            image.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
            background.setLayoutParams(params);
        }
    }
}
